/*
 * Opens directions to the selected store, trying three outcomes in order: a maps directions web
 * URL, then a geo: URI that any map app may handle, then an alert saying no app can route there.
 * Each intent is checked with resolveActivity before it is started, so an unhandled intent is
 * never launched. Nothing happens when no store is selected.
 */
package app.storemap.picker;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.drarerex.vomar.ui.storemap.NewStorePickerFragment;
import com.drarerex.vomar.ui.storemap.customview.CoreStorePickerRootLayout;

import timber.log.Timber;

public final class MapsNavigationClickListener implements View.OnClickListener {
    public final NewStorePickerFragment fragment;
    public final View view;

    public MapsNavigationClickListener(NewStorePickerFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onClick(View clickedView) {
        StoreInfo store = fragment.getViewModel().getStoreSelection().getValue();
        if (store != null) {
            StringBuilder coordinatesBuilder = new StringBuilder();
            // Joins the store's latitude and longitude with a comma; for example, 52.1 and 4.3
            // give "52.1,4.3". The same string serves as the URL destination and as the geo query.
            String coordinates = coordinatesBuilder.append(store.getLocationLat()).append(',').append(store.getLocationLon()).toString();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com/maps/dir/?api=1&destination=" + coordinates));
            PackageManager packageManager = view.getContext().getPackageManager();
            if (intent.resolveActivity(packageManager) != null) {
                fragment.startActivity(intent);
                Timber.d("Opening google maps activity");
            } else {
                // Falls back to any app that handles geo URIs.
                Intent fallbackIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + coordinates));
                PackageManager fallbackPackageManager = view.getContext().getPackageManager();
                if (fallbackIntent.resolveActivity(fallbackPackageManager) != null) {
                    fragment.startActivity(fallbackIntent);
                    Timber.d("Opening some unknown map app");
                } else {
                    Timber.d("Oh no, error while pressing the navigation button!");
                    // The stored view must be a CoreStorePickerRootLayout, or this cast throws.
                    // The dialog uses that view's context.
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(((CoreStorePickerRootLayout) view).getContext());
                    dialogBuilder.setMessage("You do not have an app to handle the route to the store.");
                    dialogBuilder.setNeutralButton("OK", DismissDialogListener.INSTANCE);
                    dialogBuilder.show();
                }
            }
        }
    }
}
