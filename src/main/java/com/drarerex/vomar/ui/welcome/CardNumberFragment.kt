/*
 * Lets the user enter a card number, either as four segment fields plus a full-number field or by
 * appending a scanned barcode. onViewCreated wires the back, camera, scan and save click
 * listeners, passing each one this fragment. It registers all five EditTexts with a
 * CardNumberFormHelper under that helper's own keys and stores the helper in formFields. It then
 * chains segment watchers from field one to two, two to three and three to four, so the fourth
 * segment has no watcher. Scan results come back through onActivityResult.
 */
package com.drarerex.vomar.ui.welcome

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.AppCompatImageView
import app.home.HomeViewModel
import app.auth.openid.AuthService
import app.welcome.CardNumberBackClickListener
import app.welcome.CardNumberCameraClickListener
import app.welcome.CardNumberFormHelper
import app.welcome.CardNumberSaveClickListener
import app.welcome.CardNumberScanClickListener
import app.welcome.CardSegmentWatcher
import com.drarerex.vomar.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class CardNumberFragment : androidx.fragment.app.Fragment(R.layout.fragment_card_number) {

    /**
     * Set only in onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var formFields: CardNumberFormHelper
    val authService by inject<AuthService>()

    /**
     * Koin's sharedViewModel scopes this HomeViewModel to the host activity, so other fragments of
     * that activity get the same instance.
     */
    val viewModel: HomeViewModel by sharedViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Makes the keyboard pan the host activity's whole window instead of resizing it; the
        // setting stays on the activity window after this fragment is gone.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<AppCompatImageView>(R.id.nested_card_number_camera_image)
            .setOnClickListener(CardNumberCameraClickListener(this))
        // The back image and the back text each get their own CardNumberBackClickListener
        // instance.
        listOf<View>(
            requireView().findViewById(R.id.fragment_card_number_image),
            requireView().findViewById(R.id.fragment_card_number_back_text)
        ).forEach() { it.setOnClickListener(CardNumberBackClickListener(this)) }

        // The keys come from the helper's own properties, so each field is paired with the key the
        // helper defines for it.
        CardNumberFormHelper(view).apply {
            addFieldWatcher(
                rootView.findViewById<EditText>(R.id.placeholder_one),
                placeholderOneKey
            )
            addFieldWatcher(
                rootView.findViewById<EditText>(R.id.placeholder_two),
                placeholderTwoKey
            )
            addFieldWatcher(
                rootView.findViewById<EditText>(R.id.placeholder_three),
                placeholderThreeKey
            )
            addFieldWatcher(
                rootView.findViewById<EditText>(R.id.placeholder_four),
                placeholderFourKey
            )
            addFieldWatcher(
                rootView.findViewById<EditText>(R.id.fragment_card_number_edit_text),
                cardNumberKey
            )
        }.also {
            formFields = it
        }

        //Attach listeners to segments
        // 1 -> 2
        requireView().findViewById<EditText>(R.id.placeholder_one)
            .addTextChangedListener(
                CardSegmentWatcher(
                    StringBuilder(),
                    currentField = this.requireView().findViewById<EditText>(R.id.placeholder_one),
                    nextField = this.requireView().findViewById<EditText>(R.id.placeholder_two)
                )
            )
        // 2 -> 3
        requireView().findViewById<EditText>(R.id.placeholder_two)
            .addTextChangedListener(
                CardSegmentWatcher(
                    StringBuilder(),
                    currentField = this.requireView().findViewById<EditText>(R.id.placeholder_two),
                    nextField = this.requireView().findViewById<EditText>(R.id.placeholder_three)
                )
            )
        // 3 -> 4
        requireView().findViewById<EditText>(R.id.placeholder_three)
            .addTextChangedListener(
                CardSegmentWatcher(
                    StringBuilder(),
                    currentField = this.requireView().findViewById<EditText>(R.id.placeholder_three),
                    nextField = this.requireView().findViewById<EditText>(R.id.placeholder_four)
                )
            )

        // Receives this fragment, which gives it access to formFields and the view model.
        requireView().findViewById<Button>(R.id.fragment_card_number_send_button)
            .setOnClickListener(CardNumberSaveClickListener(this))

        requireView().findViewById<AppCompatImageView>(R.id.nested_card_number_camera_image)
            ?.setOnClickListener(CardNumberScanClickListener(this))
    }

    /**
     * Handles only RC_BARCODE_CAPTURE results that are RESULT_OK and carry data; a missing extra
     * is ignored. The scan is appended, not replaced: if the field holds "12" and the scan is
     * "345", it ends up as "12345".
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == RC_BARCODE_CAPTURE && resultCode == Activity.RESULT_OK && data != null) {
            val barcode = data.getStringExtra(BARCODE_KEY)
            barcode?.run {
                view?.findViewById<EditText>(R.id.fragment_card_number_edit_text)
                    ?.append(barcode)
            }
        }
    }

    companion object {
        /**
         * Request code that onActivityResult matches for barcode results; BARCODE_KEY names the
         * intent extra that holds the scanned text.
         */
        const val RC_BARCODE_CAPTURE = 2
        private const val BARCODE_KEY = "result_from_barcode"
    }
}
