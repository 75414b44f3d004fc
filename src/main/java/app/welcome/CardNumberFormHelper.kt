/*
 * Keeps the latest text of the card form fields in a map keyed by field key strings. Each watcher
 * added for a TextView copies that view's text into the map on every change. isFieldFilled reads
 * the same map back.
 */
package app.welcome

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

class CardNumberFormHelper(val rootView: View) {
    val placeholderOneKey = "1"
    val placeholderTwoKey = "2"
    val placeholderThreeKey = "3"
    val placeholderFourKey = "4"
    val cardNumberKey = "cardNumber"
    val values = mutableMapOf(
        Pair(placeholderOneKey, ""),
        Pair(placeholderTwoKey, ""),
        Pair(placeholderThreeKey, ""),
        Pair(placeholderFourKey, ""),
        Pair(cardNumberKey, ""),
    )

    /**
     * Returns false for an unknown key as well as for an empty value.
     */
    fun isFieldFilled(key: String) =
        values[key]?.isNotEmpty() ?: false

    fun addFieldWatcher(textView: TextView, keyString: String): TextWatcher {
        val textWatcher = object : TextWatcher {
            // Not used but needs implementing
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A key that is not already in the map is added here.
                values[keyString] = s.toString()
            }

            override fun afterTextChanged(s: Editable?) {}
        }
        textView.addTextChangedListener(textWatcher)
        return textWatcher
    }
}
