/*
 * A Runnable that hides the details sheet of the store picker root layout. The stored view must be
 * a CoreStorePickerRootLayout, or the cast throws.
 */
package app.storemap.picker;

import android.view.View;

import com.drarerex.vomar.ui.storemap.customview.CoreStorePickerRootLayout;

public final class StorePickerLayoutRunnable implements Runnable {
    public final View view;

    public StorePickerLayoutRunnable(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        ((CoreStorePickerRootLayout) view).hideDetailsSheet();
    }
}
