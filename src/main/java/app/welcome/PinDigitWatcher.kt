/*
 * Moves input between one-digit PIN fields, using a buffer shared with the other watchers. A
 * `TextWatcher` gets before, on and after callbacks for each edit, in that order.
 * `beforeTextChanged` clears a one-character buffer. `onTextChanged` schedules an
 * `AppendTextRunnable` 50 ms later. `afterTextChanged` keeps focus on this field while the buffer
 * is empty.
 */
package app.welcome

import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class PinDigitWatcher(
        private val digitBuilder: StringBuilder, private val currentField: EditText,
        private val nextField: EditText
) : TextWatcher {
    override fun afterTextChanged(s: Editable) {
        // On the edit that schedules the runnable, the buffer is still empty at this point,
        // because the runnable is delayed by 50 ms.
        if (digitBuilder.isEmpty()) {
            currentField.requestFocus()
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // Only a buffer of exactly one character is cleared; a longer buffer is left as it is.
        if (digitBuilder.length == 1) {
            digitBuilder.deleteCharAt(0)
        }
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // `length()` is the field's own text length after the edit, so an edit that leaves the
        // field empty schedules nothing.
        if (digitBuilder.isEmpty() && currentField.length() == 1) {
            // The runnable receives the shared buffer, the changed text and the next field.
            Handler().postDelayed(
                    AppendTextRunnable(
                            digitBuilder,
                            s,
                            nextField
                    ), 50L
            )
        }
    }
}
