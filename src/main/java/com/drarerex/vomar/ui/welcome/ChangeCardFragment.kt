/*
 * Sets up the change-card screen by binding its views to listener objects that each receive this
 * fragment. Three watchers link the four number fields so that each one hands off to the next. The
 * fragment also receives the barcode scan result and adds the scanned text to the card number
 * field. The companion's success dialog passes the fragment to the OK-button listener so that the
 * listener can act on it after the user confirms.
 */
package com.drarerex.vomar.ui.welcome

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.home.HomeViewModel
import app.auth.openid.AuthService
import app.welcome.ChangeCardSegmentWatcher
import app.welcome.ChangeCardBackClickListener
import app.welcome.ChangeCardSuccessDialogListener
import app.welcome.ChangeCardSendClickListener
import app.welcome.ChangeCardScanClickListener
import app.welcome.ChangeCardDigitalClickListener
import com.drarerex.vomar.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChangeCardFragment : Fragment(R.layout.fragment_change_card) {

    /**
     * Koin's viewModel scopes this HomeViewModel to the fragment, so it is a different instance
     * from the activity-shared one that the sibling fragments use.
     */
    val viewModel by viewModel<HomeViewModel>()
    val authService by inject<AuthService>()

    companion object {
        // @JvmStatic lets Java code call this as a plain static method.
        @JvmStatic
        fun showSuccessDialog(changeCardFragment: ChangeCardFragment) {
            // If the fragment is no longer attached, activity is null and no dialog is shown.
            changeCardFragment.activity?.let {
                val builder = AlertDialog.Builder(it)
                builder.setTitle(changeCardFragment.getString(R.string.Success))
                builder.setMessage(changeCardFragment.getString(R.string.changed_card_message))
                builder.setPositiveButton(android.R.string.ok, ChangeCardSuccessDialogListener(changeCardFragment)).show()
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The safe call means a missing camera image just leaves scanning unbound, while the !!
        // lookups below throw if their field is missing.
        view?.findViewById<AppCompatImageView>(R.id.fragment_nested_change_card_camera_image)
            ?.setOnClickListener(ChangeCardScanClickListener(this))
        val placeholderOne = view?.findViewById<EditText>(R.id.placeholder_one)!!
        val placeholderTwo = view?.findViewById<EditText>(R.id.placeholder_two)!!
        // Each watcher gets its own StringBuilder, so no buffer is shared between fields. The
        // chain runs one to two, two to three and three to four, and the fourth field gets no
        // watcher.
        placeholderOne.addTextChangedListener(ChangeCardSegmentWatcher(StringBuilder(), placeholderOne, placeholderTwo))
        val placeholderThree = view?.findViewById<EditText>(R.id.placeholder_three)!!
        placeholderTwo.addTextChangedListener(ChangeCardSegmentWatcher(StringBuilder(), placeholderTwo, placeholderThree))
        val placeholderFour = view?.findViewById<EditText>(R.id.placeholder_four)!!
        placeholderThree.addTextChangedListener(ChangeCardSegmentWatcher(StringBuilder(), placeholderThree, placeholderFour))
        view?.findViewById<Button>(R.id.fragment_change_card_digital_save_button)
            ?.setOnClickListener(ChangeCardDigitalClickListener(this))
        view?.findViewById<Button>(R.id.fragment_change_card_send_button)
            ?.setOnClickListener(ChangeCardSendClickListener(this))
        // The listener goes on the whole toolbar, so a tap anywhere on it triggers back handling.
        view?.findViewById<Toolbar>(R.id.fragment_nested_change_card_toolbar)!!
            .setOnClickListener(ChangeCardBackClickListener(this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The result is used only when all three checks pass: the request code is the one shared
        // from CardNumberFragment, the user did not cancel, and data is present. Any other result
        // is silently ignored.
        if (requestCode == CardNumberFragment.RC_BARCODE_CAPTURE && resultCode == Activity.RESULT_OK && data != null) {
            val cardNumberResult =
                data.getStringExtra("result_from_barcode")
            if (cardNumberResult != null) {
                // append keeps existing text, so a field holding "12" plus a scan of "345" becomes
                // "12345".
                view?.findViewById<EditText>(R.id.fragment_nested_change_card_number_edit_text)?.append(cardNumberResult)
            }
        }
    }

}
