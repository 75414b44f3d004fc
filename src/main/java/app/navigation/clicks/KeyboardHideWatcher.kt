/*
 * Watches text edits and hides the soft keyboard from the given view's window. It does this on any
 * edit that leaves exactly targetLength characters. The other two callbacks do nothing.
 */
package app.navigation.clicks

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.drarerex.vomar.sinterklass.SinterKlassActionFragment

class KeyboardHideWatcher(
    private val targetLength: Int,
    private val fragment: SinterKlassActionFragment,
    private val view: TextView
) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    /**
     * For example, with a targetLength of 6, this fires when the sixth character is typed. It also
     * fires on a deletion from 7 characters down to 6, but not at 7 or more.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Compares the field's whole text, not just the count of characters this edit inserted.
        if (s?.length == targetLength) {
            // A detached fragment has no activity, so imm is null and the keyboard is left as it
            // is.
            val imm = fragment.activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
}
