/*
 * Selects the male option in the card registration: the man selector shows the checked radio icon,
 * the woman selector shows the unchecked one, and "m" is stored under "gender" in the form's field
 * values. It is the counterpart of GenderFemaleClickListener, which writes the same key, so the
 * value from the last click wins.
 */
package app.welcome;

import android.view.View;
import android.widget.ImageButton;

import com.drarerex.vomar.R;
import com.drarerex.vomar.ui.welcome.UserDataFragment;

/*
 * Change view for male gender in the card registration and update field values.
 */
public final class GenderMaleClickListener implements View.OnClickListener {

    public final UserDataFragment fragment;
    public final DigitalCardForm form;

    public GenderMaleClickListener(final UserDataFragment fragment,
                                   final DigitalCardForm form) {
        this.fragment = fragment;
        this.form = form;
    }

    /**
     * Change view for male gender in the card registration and update field values.
     */
    @Override
    public final void onClick(final View view) {

        // With no fragment view, as before the view is created or after it is destroyed, both icon
        // updates are skipped.
        View currentView = this.fragment.getView();
        ImageButton imageButton = currentView != null ? currentView.findViewById(R.id.fragment_nested_user_data_man_selector) : null;
        if (imageButton != null) {
            imageButton.setImageResource(R.drawable.ic_baseline_radio_button_checked_24);
        }

        currentView = this.fragment.getView();
        imageButton = currentView != null ? currentView.findViewById(R.id.fragment_nested_user_data_woman_selector) : null;
        if (imageButton != null) {
            imageButton.setImageResource(R.drawable.ic_baseline_radio_button_unchecked_24);
        }

        // A null form leaves the stored gender untouched.
        if (form != null) {
            form.fieldValues.put("gender", "m");
        }
    }

}
