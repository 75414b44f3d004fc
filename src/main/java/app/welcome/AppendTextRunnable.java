package app.welcome;

import android.widget.EditText;

/**
 * Only the shared builder grows; the field's own text is not changed here, it is just focused with
 * its cursor shown.
 */
public final class AppendTextRunnable implements Runnable {
    public final StringBuilder builder;
    public final CharSequence text;
    public final EditText editText;

    @Override
    public final void run() {
        StringBuilder sb = this.builder;
        CharSequence charSequence = this.text;
        EditText editText2 = this.editText;
        sb.append(charSequence);
        editText2.requestFocus();
        editText2.setCursorVisible(true);
    }

    public AppendTextRunnable(StringBuilder sb, CharSequence charSequence, EditText editText2) {
        this.builder = sb;
        this.text = charSequence;
        this.editText = editText2;
    }
}
