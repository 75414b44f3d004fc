package app.welcome;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.drarerex.vomar.ui.welcome.UserDataFragment;

import java.util.List;

public final class UserDataConfirmClickListener implements View.OnClickListener {
    public final UserDataFragment fragment;

    @Override
    public final void onClick(View view) {
        UserDataFragment userDataFragment = this.fragment;
        ImageButton imageButton = null;
        // True calls showPinCode and false calls hidePinCode; this listener never changes
        // pinHidden itself.
        if (userDataFragment.pinHidden) {
            List<? extends EditText> list = userDataFragment.pinConfirmEditTexts;
            // Both branches act on the confirm PIN fields; the clicked view is passed on only when
            // it is an ImageButton, otherwise null.
            if (view instanceof ImageButton) {
                imageButton = (ImageButton) view;
            }
            userDataFragment.showPinCode(list, imageButton);
            return;
        }
        List<? extends EditText> list = userDataFragment.pinConfirmEditTexts;
        if (view instanceof ImageButton) {
            imageButton = (ImageButton) view;
        }
        userDataFragment.hidePinCode(list, imageButton);
    }

    public UserDataConfirmClickListener(UserDataFragment userDataFragment) {
        this.fragment = userDataFragment;
    }
}
