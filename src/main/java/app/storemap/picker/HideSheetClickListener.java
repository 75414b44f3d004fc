/*
 * Hides the picker's bottom sheet on click by setting its behavior to STATE_HIDDEN without
 * checking the current state.
 */
package app.storemap.picker;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.drarerex.vomar.ui.storemap.customview.CoreStorePickerRootLayout;

import app.home.AppExtensionsKt;

/**
 * Listener for fully hiding the bottom sheet
 */
public final class HideSheetClickListener implements View.OnClickListener {

    public final View view;

    public HideSheetClickListener(View view) {
        this.view = view;
    }

    @Override
    public final void onClick(final View v) {

        // As with expanding, the held view must be the CoreStorePickerRootLayout, or the cast
        // throws.
        CoreStorePickerRootLayout rootView = (CoreStorePickerRootLayout) this.view;
        AppExtensionsKt.getBottomSheetBehavior(rootView).setState(BottomSheetBehavior.STATE_HIDDEN);
    }
}
