package app.welcome

import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class PinDigitWatcher(
        private val digitBuilder: StringBuilder, private val focusTarget: EditText,
        private val pinField: EditText
) : TextWatcher {
    override fun afterTextChanged(widget: Editable) {
        if (digitBuilder.isEmpty()) {
            focusTarget.requestFocus()
        }
    }

    override fun beforeTextChanged(widget: CharSequence, start: Int, count: Int, after: Int) {
        // The builder holds at most one character and is emptied before each edit.
        if (digitBuilder.length == 1) {
            digitBuilder.deleteCharAt(0)
        }
    }

    override fun onTextChanged(widget: CharSequence, start: Int, before: Int, count: Int) {
        if (digitBuilder.isEmpty() && focusTarget.length() == 1) {
            // Appends after a 50 ms delay rather than inside the callback.
            Handler().postDelayed(
                    AppendTextRunnable(
                            digitBuilder,
                            widget,
                            pinField
                    ), 50L
            )
        }
    }
}
