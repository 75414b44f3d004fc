package app.welcome;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.drarerex.vomar.ui.welcome.UserDataFragment;

import java.util.List;

/*
 * Show or hide pincode in the card registration.
 */
public final class PincodeToggleClickListener implements View.OnClickListener {

    public final UserDataFragment fragment;

    public PincodeToggleClickListener(final UserDataFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Show or hide pincode in the card registration.
     */
    @Override
    public final void onClick(final View view) {

        // The current pinHidden flag picks which fragment method runs. Both get the same pin
        // field list.
        if (fragment.pinHidden) {
            final List<? extends EditText> list = fragment.pinEditTexts;
            if (list != null) {
                // A clicked view that is not an ImageButton is passed on as null.
                ImageButton eyeButton = (view instanceof ImageButton) ? (ImageButton) view : null;

                fragment.showPinCode(list, eyeButton);
            } else {
                // An unset list is reported by name and then ends in an exception.
                Intrinsics.throwUninitializedPropertyAccessException("pinEditTexts");
                throw null;
            }
        } else {
            final List<? extends EditText> list = fragment.pinEditTexts;
            if (list != null) {
                ImageButton eyeButton = (view instanceof ImageButton) ? (ImageButton) view : null;

                fragment.hidePinCode(list, eyeButton);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("pinEditTexts");
                throw null;
            }
        }
    }
}
