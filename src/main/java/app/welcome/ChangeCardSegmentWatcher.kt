/*
 * Behaves exactly like CardSegmentWatcher. segmentBuilder holds at most one character and is
 * cleared before each edit. When the current box holds one character, segmentBuilder is refilled
 * and focus moves to nextField. Focus returns to the current box whenever segmentBuilder is left
 * empty after an edit.
 */
package app.welcome

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

fun ChangeCardSegmentWatcher(
    segmentBuilder: StringBuilder,
    currentField: EditText,
    nextField: EditText,
) =
    object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            if (segmentBuilder.length == 1) {
                segmentBuilder.deleteCharAt(0)
            }
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (segmentBuilder.length == 0 && currentField.length() == 1) {
                segmentBuilder.append(s)
                currentField.clearFocus()
                nextField.requestFocus()
                nextField.isCursorVisible = true
            }
        }

        override fun afterTextChanged(s: Editable) {
            if (segmentBuilder.isEmpty()) {
                currentField.requestFocus()
            }
        }
    }
