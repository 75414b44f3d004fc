/*
 * Selects the female option in the card registration's gender pair: the woman selector gets the
 * checked radio icon, the man selector gets the unchecked one, and the form records "f" under
 * "gender". GenderMaleClickListener does the mirror image, so the last click decides which icon is
 * checked and which value is stored.
 */
package app.welcome;

import android.view.View;
import android.widget.ImageButton;

import com.drarerex.vomar.R;
import com.drarerex.vomar.ui.welcome.UserDataFragment;

/*
 * Change view for female gender in the card registration and update field values.
 */
public final class GenderFemaleClickListener implements View.OnClickListener {

    public final UserDataFragment fragment;
    public final DigitalCardForm form;

    public GenderFemaleClickListener(final UserDataFragment fragment,
                                     final DigitalCardForm form) {
        this.fragment = fragment;
        this.form = form;
    }

    /**
     * Change view for female gender in the card registration and update field values.
     */
    @Override
    public final void onClick(final View view) {

        // The fragment view is looked up again for each button; a missing view or button skips
        // that icon without error.
        View currentView = this.fragment.getView();
        ImageButton imageButton = currentView != null ? currentView.findViewById(R.id.fragment_nested_user_data_woman_selector) : null;
        if (imageButton != null) {
            imageButton.setImageResource(R.drawable.ic_baseline_radio_button_checked_24);
        }

        currentView = this.fragment.getView();
        imageButton = currentView != null ? currentView.findViewById(R.id.fragment_nested_user_data_man_selector) : null;
        if (imageButton != null) {
            imageButton.setImageResource(R.drawable.ic_baseline_radio_button_unchecked_24);
        }

        // With a null form, the icons still change but no gender value is stored.
        if (form != null) {
            form.fieldValues.put("gender", "f");
        }
    }

}
