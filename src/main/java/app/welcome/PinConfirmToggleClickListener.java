/*
 * Shows or hides the characters of the confirm-PIN fields, based on the fragment's current
 * pinHidden flag, and hands the tapped button to the fragment along with the fields.
 */
package app.welcome;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.drarerex.vomar.ui.welcome.UserDataFragment;

import java.util.List;

public final class PinConfirmToggleClickListener implements View.OnClickListener {
    public final UserDataFragment fragment;

    @Override
    public final void onClick(View view) {
        // This stays null when the tapped view is not an ImageButton, and the null is then passed
        // on to the fragment.
        ImageButton imageButton = null;
        // True calls showPinCode and false calls hidePinCode; this listener never changes
        // pinHidden itself.
        if (fragment.pinHidden) {
            // Both paths pass the same confirm-PIN list and differ only in the method they call.
            List<? extends EditText> list = fragment.pinConfirmEditTexts;
            if (view instanceof ImageButton) {
                imageButton = (ImageButton) view;
            }
            fragment.showPinCode(list, imageButton);
            // Returning here keeps the hide call below from running right after a show.
            return;
        }
        List<? extends EditText> list = fragment.pinConfirmEditTexts;
        if (view instanceof ImageButton) {
            imageButton = (ImageButton) view;
        }
        fragment.hidePinCode(list, imageButton);
    }

    public PinConfirmToggleClickListener(UserDataFragment fragment) {
        this.fragment = fragment;
    }
}
