/*
 * Keeps one digit per box and moves focus between boxes, using segmentBuilder as shared state that
 * holds at most one character. Typing 7 into an empty box makes segmentBuilder hold "7" and focus
 * jumps to the next box. The next edit clears it in beforeTextChanged, and if it is still empty
 * after that edit, afterTextChanged pulls focus back.
 */
package app.welcome

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

// Moves the focus on to the next field once the current one holds a single character.
fun CardSegmentWatcher(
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
