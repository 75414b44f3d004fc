package app.welcome;

import android.widget.CompoundButton;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final DigitalCardForm owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        DigitalCardForm digitalCardForm = this.owner;
        // The flag follows the current checked state, so unchecking sets it back to false.
        digitalCardForm.dirty = z;
    }

    public CheckedChangeListener(DigitalCardForm digitalCardForm) {
        this.owner = digitalCardForm;
    }
}
