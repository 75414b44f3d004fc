/*
 * Holds the values of a digital-card sign-up form in an ordered map keyed by field name, kept
 * current by text watchers that addFieldWatcher attaches to views. Callers then use fieldsMatch to
 * compare PIN entries with their confirmations and getRequiredValue to read fields that must not
 * be empty. registrationSource starts as "APP", while every other field starts empty.
 */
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
    var optInNewsletter = false
    val pin1Key = "1"
    val pin2Key = "2"
    val pin3Key = "3"
    val pin4Key = "4"
    val pinConfirm1Key = "a"
    val pinConfirm2Key = "b"
    val pinConfirm3Key = "c"
    val pinConfirm4Key = "d"

    @JvmField
    val fieldValues = linkedMapOf(
        pin1Key to "",
        pin2Key to "",
        pin3Key to "",
        pin4Key to "",
        pinConfirm1Key to "",
        pinConfirm2Key to "",
        pinConfirm3Key to "",
        pinConfirm4Key to "",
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
     * True only if both values are non-empty and equal, e.g. "5" and "5" give true, while "" and
     * "" give false.
     */
    fun fieldsMatch(firstKey: String, secondKey: String): Boolean {
        return fieldValues[firstKey]?.isNotEmpty() == true &&
                fieldValues[secondKey]?.isNotEmpty() == true &&
                fieldValues[firstKey] == fieldValues[secondKey]
    }

    fun getRequiredValue(key: String): String {
        // A missing key or an empty value throws with the localized required-field message.
        if (fieldValues[key]?.isNotEmpty() != true)
            throw CreateDigitalCardValidationException(context.getString(R.string.user_data_requested_field_message))

        return fieldValues[key]
            ?: throw CreateDigitalCardValidationException(key)
    }

    fun addFieldWatcher(editText: TextView, key: String): TextWatcher {
        val watcher =
            FormFieldWatcher(key)
        // The watcher is returned so the caller can detach it later.
        editText.addTextChangedListener(watcher)
        return watcher
    }

    inner class FormFieldWatcher(val key: String) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // A null s is stored as the text "null".
            fieldValues[key] = s.toString()
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }
}
