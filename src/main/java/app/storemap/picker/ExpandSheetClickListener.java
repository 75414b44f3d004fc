/*
 * Expands the picker's bottom sheet on click, reading its BottomSheetBehavior through an app
 * extension on the held root layout.
 */
package app.storemap.picker;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.drarerex.vomar.ui.storemap.customview.CoreStorePickerRootLayout;

import app.home.AppExtensionsKt;

/**
 * Listener for fully showing the bottom sheet
 */
public final class ExpandSheetClickListener implements View.OnClickListener {

    public final View view;

    public ExpandSheetClickListener(View view) {
        this.view = view;
    }

    @Override
    public final void onClick(final View v) {

        // The held view must be a CoreStorePickerRootLayout; any other view makes this cast throw
        // ClassCastException.
        CoreStorePickerRootLayout rootView = (CoreStorePickerRootLayout) this.view;
        // The state is set only when the sheet is not already expanded, so repeated clicks change
        // nothing.
        if (AppExtensionsKt.getBottomSheetBehavior(rootView).getState() != BottomSheetBehavior.STATE_EXPANDED) {
            AppExtensionsKt.getBottomSheetBehavior(rootView).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
