package app.welcome;

import android.widget.CompoundButton;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final DigitalCardForm form;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        DigitalCardForm digitalCardForm = this.form;
        // The flag follows the current checked state, so unchecking sets it back to false.
        digitalCardForm.optInNewsletter = isChecked;
    }

    public CheckedChangeListener(DigitalCardForm digitalCardForm) {
        this.form = digitalCardForm;
    }
}
