/*
 * Renders a loaded store-details model into the picker's views, but only when it belongs to the
 * store currently selected in the view model. Both weeks of opening hours, the open/closed
 * summary, address, services and parking items are drawn through the fragment's detailsBinder. The
 * sheet is reset to collapsed, the details are scrolled to the top and the overlay is hidden. Any
 * exception during binding is logged, the details progress bar is hidden, and a snackbar reports
 * it, with a Settings shortcut when the cause is a ConnectException.
 */
package app.storemap.picker;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.snackbar.Snackbar;
import com.drarerex.vomar.R;
import com.drarerex.vomar.ui.storemap.NewStorePickerFragment;
import com.drarerex.vomar.ui.storemap.customview.CoreStorePickerRootLayout;

import java.net.ConnectException;
import java.util.List;

import app.storemap.layout.StorePickerLayoutHolder;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

/**
 * LiveData observer that renders the selected store's details into the picker views
 * and shows an error snackbar when that fails.
 */
public final class StoreDetailsBindingObserver implements Observer<StoreDetailsBindingModel> {

    public final NewStorePickerFragment fragment;

    public StoreDetailsBindingObserver(NewStorePickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(final StoreDetailsBindingModel bindingModel) {

        try {
            StoreInfo selectedStore = fragment.getViewModel().getStoreSelection().getValue();
            // A model is bound only if the selection's id is non-null and equal to the model's
            // externalId. For example, a selection with id A ignores a late-arriving model with id
            // B, so a response for a store the user has left is dropped.
            boolean isCurrentModel = selectedStore != null && selectedStore.getExternalId() != null && Intrinsics.areEqual(selectedStore.getExternalId(), bindingModel.externalId);
            if (isCurrentModel) {

                List<StoreDetailsBindingModel.OpeningHoursEntry> hoursCurrentWeek = bindingModel.hoursCurrentWeek;
                // A null list becomes empty, so the container is still filled and the open status
                // is computed from no hours.
                if (hoursCurrentWeek == null) hoursCurrentWeek = CollectionsKt.emptyList();

                View rootLayout = fragment.getView();
                if (rootLayout != null) {
                    LinearLayout openingHoursContainerCurrentWeek = rootLayout.findViewById(R.id.container_hours_current_week);
                    fragment.detailsBinder.addOpeningHours(openingHoursContainerCurrentWeek, hoursCurrentWeek);

                    // The opened/closed texts come from string resources and need a context;
                    // without one the status is not updated.
                    Context context = rootLayout.getContext();
                    if (context != null) {
                        String storeOpenedTextTemplate = context.getString(R.string.store_details_in_summary_store_opened_text);
                        String storeClosedTextTemplate = context.getString(R.string.store_details_in_summary_store_closed_text);
                        fragment.detailsBinder.updateOpenedStatus(hoursCurrentWeek, rootLayout, storeOpenedTextTemplate, storeClosedTextTemplate);
                    }
                }

                // The view is read again and cast; if it is not a CoreStorePickerRootLayout, the
                // ClassCastException ends in the catch below.
                CoreStorePickerRootLayout pickerLayout = (CoreStorePickerRootLayout) fragment.getView();
                if (pickerLayout != null) {
                    // This runs before the remaining binding steps, so the overlay stays hidden
                    // even if one of them throws.
                    pickerLayout.detailsOverlay.setVisibility(View.INVISIBLE);
                }
                if (pickerLayout != null) {
                    // Scrolling to the top makes a new store's details start at their beginning
                    // rather than at the previous store's offset.
                    pickerLayout.detailsScrollView.scrollTo(0, 0);
                    // The sheet collapses on each new store. setBottomSheetCallback replaces any
                    // earlier callback, so only one StorePickerLayoutHolder stays attached.
                    pickerLayout.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    pickerLayout.bottomSheetBehavior.setBottomSheetCallback(new StorePickerLayoutHolder(pickerLayout));
                }

                // The same null-to-empty rule as for the current week applies.
                List<StoreDetailsBindingModel.OpeningHoursEntry> hoursNextWeek = bindingModel.hoursNextWeek;
                if (hoursNextWeek == null) hoursNextWeek = CollectionsKt.emptyList();

                View nextWeekRootLayout = fragment.getView();
                if (nextWeekRootLayout != null) {
                    LinearLayout openingHoursContainerNextWeek = nextWeekRootLayout.findViewById(R.id.container_hours_next_week);
                    // Here a missing container is skipped rather than passed on to the binder.
                    if (openingHoursContainerNextWeek != null) {
                        fragment.detailsBinder.addOpeningHours(openingHoursContainerNextWeek, hoursNextWeek);
                    }
                }

                // bindAddress gets the whole model and the fragment's current view, which may be
                // null.
                fragment.detailsBinder.bindAddress(bindingModel, fragment.getView(), true);

                // Notices go to addServices and banners go to addParkingItems, each with a null
                // list replaced by an empty one.
                List<StoreDetailsBindingModel.StoreNotice> storeDetailsNotices = bindingModel.notices;
                if (storeDetailsNotices == null) storeDetailsNotices = CollectionsKt.emptyList();
                fragment.detailsBinder.addServices(storeDetailsNotices, fragment.getView());

                List<StoreDetailsBindingModel.StoreBanner> storeDetailsBanners = bindingModel.banners;
                if (storeDetailsBanners == null) storeDetailsBanners = CollectionsKt.emptyList();
                fragment.detailsBinder.addParkingItems(storeDetailsBanners, fragment.getView());
            }
        } catch (Exception e) {
            // Catching Exception covers any failing step above, including the casts and the binder
            // calls.
            Timber.e(e, "retrieving store details for store");
            View progressBar = null;
            View rootLayout = fragment.getView();
            if (rootLayout != null) {
                // The bar must be hidden here because LoadingStateObserver hides it only on
                // SUCCESS.
                progressBar = rootLayout.findViewById(R.id.store_picker_details_progressbar);
            }
            if (progressBar != null) {
                progressBar.setVisibility(View.INVISIBLE);
            }
            View snackbarRoot = fragment.getView();
            // Snackbar.make needs a view, so no message is shown once the view is gone.
            if (snackbarRoot != null) {
                // Errors other than ConnectException get a short generic message and return early;
                // a ConnectException falls through to the longer no-internet snackbar.
                if (!(e instanceof ConnectException)) {
                    Snackbar.make(snackbarRoot, fragment.getString(R.string.store_picker_snackbar_error_message), Snackbar.LENGTH_SHORT).show();
                    return;
                }
                Snackbar snackbar = Snackbar.make(snackbarRoot, fragment.getString(R.string.generic_error_no_internet), Snackbar.LENGTH_LONG);
                // The action opens the system Settings screen so the user can restore
                // connectivity.
                snackbar.setAction(fragment.getString(R.string.generic_error_no_internet_action_text), new OpenSettingsClickListener(fragment));
                snackbar.show();
            }
        }
    }
}
