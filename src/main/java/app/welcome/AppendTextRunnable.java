/*
 * Appends a piece of text to a shared builder when run, then gives an edit field focus and shows
 * its cursor.
 */
package app.welcome;

import android.widget.EditText;

public final class AppendTextRunnable implements Runnable {
    public final StringBuilder builder;
    public final CharSequence text;
    public final EditText editText;

    @Override
    public final void run() {
        // Only the builder grows here; the edit field's own text is not changed by this task.
        builder.append(text);
        editText.requestFocus();
        editText.setCursorVisible(true);
    }

    public AppendTextRunnable(StringBuilder builder, CharSequence text, EditText editText) {
        this.builder = builder;
        this.text = text;
        this.editText = editText;
    }
}
