package app.storemap.picker;

import android.view.View;

import androidx.lifecycle.Observer;

import com.drarerex.vomar.R;
import com.drarerex.vomar.ui.storemap.NewStorePickerFragment;
import com.drarerex.vomar.ui.storemap.customview.CoreStorePickerRootLayout;

/**
 * LiveData observer that shows the details progress bar and hands a newly selected
 * store to the StorePickerViewModel.
 */
public final class StoreDetailsObserver implements Observer<StoreInfo> {

    public final NewStorePickerFragment fragment;

    public StoreDetailsObserver(NewStorePickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(final StoreInfo store) {

        // getView() is null before the fragment's view exists and after it is destroyed. Every
        // view step below is skipped then, but the view model is still updated.
        CoreStorePickerRootLayout rootView = (CoreStorePickerRootLayout) fragment.getView();
        if (rootView != null) {
            rootView.prepareDetailsLoading();
        }

        View progressBar = rootView == null ? null : rootView.findViewById(R.id.store_picker_details_progressbar);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        StorePickerViewModel viewModel = fragment.getViewModel();
        // Published every time, also for the store already requested: the loading state shown
        // above ends only when a request for it completes (a re-tap or a retry after a failure).
        viewModel.getStoreDetailsTrigger().setValue(store);
    }
}
