/*
 * Copies a compound button's checked state into the form's newsletter opt-in flag each time the
 * state changes.
 */
package app.welcome;

import android.widget.CompoundButton;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final DigitalCardForm form;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The flag is overwritten rather than toggled, so it matches the button after every
        // change.
        form.optInNewsletter = isChecked;
    }

    public CheckedChangeListener(DigitalCardForm form) {
        this.form = form;
    }
}
