package app.welcome

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import com.drarerex.vomar.R
import com.drarerex.vomar.exception.CreateDigitalCardValidationException

class DigitalCardForm(
    val rootView: View,
    val context: Context,
) {

    @JvmField
    var dirty = false
    val cardPart1Key = "1"
    val cardPart2Key = "2"
    val cardPart3Key = "3"
    val cardPart4Key = "4"
    val sectionAKey = "a"
    val sectionBKey = "b"
    val sectionCKey = "c"
    val sectionDKey = "d"

    /**
     * linkedMapOf keeps insertion order, so iteration follows this listing. Every value starts
     * empty except registrationSource, which is preset to "APP".
     */
    @JvmField
    val fieldValues = linkedMapOf(
        cardPart1Key to "",
        cardPart2Key to "",
        cardPart3Key to "",
        cardPart4Key to "",
        sectionAKey to "",
        sectionBKey to "",
        sectionCKey to "",
        sectionDKey to "",
        "gender" to "",
        "firstName" to "",
        "middleName" to "",
        "lastName" to "",
        "birthDD" to "",
        "birthMM" to "",
        "birthJJJJ" to "",
        "postCode" to "",
        "houseNumber" to "",
        "houseNumberSuffix" to "",
        "phoneNumber" to "",
        "optInNewsletter" to "",
        "pinCode" to "",
        "kikCard" to "",
        "secureCode" to "",
        "registrationSource" to "APP"
    )

    /**
     * True only when both values exist, are non-empty and are equal; two empty fields never count
     * as a match.
     */
    fun fieldsMatch(bKey: String, cKey: String): Boolean {
        return fieldValues[bKey]?.isNotEmpty() == true &&
                fieldValues[cKey]?.isNotEmpty() == true &&
                fieldValues[bKey] == fieldValues[cKey]
    }

    /**
     * A missing key and an empty value both throw with the localized required-field message.
     */
    fun getRequiredValue(key: String): String {
        if (fieldValues[key]?.isNotEmpty() != true)
            throw CreateDigitalCardValidationException(context.getString(R.string.user_data_requested_field_message))

        return fieldValues[key]
            ?: throw CreateDigitalCardValidationException(key)
    }

    /**
     * The watcher is returned so the caller can later remove it from the view.
     */
    fun addFieldWatcher(editText: TextView, key: String): TextWatcher {
        val watcher =
            FormFieldWatcher(key)
        editText.addTextChangedListener(watcher)
        return watcher
    }

    inner class FormFieldWatcher(val key: String) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Each change overwrites the stored value with the field's full current text, not just
            // the edited span.
            fieldValues[key] = s.toString()
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }
}
