/*
 * Shows a digital-card user-data form and wires its views. Each input gets a watcher from
 * DigitalCardForm. The card number and secure code from the navigation arguments go straight into
 * the form's fieldValues. The submit, back, gender, privacy and eye controls get listeners that
 * receive this fragment and, where passed, the form. Two chains of TextWatchers move focus:
 * PinDigitWatcher through the four PIN and four confirm boxes, and DateInputWatcher from day to
 * month to year. hidePinCode and showPinCode switch the PIN boxes between masked and visible and
 * keep pinHidden in step.
 */
package com.drarerex.vomar.ui.welcome

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import app.home.HomeViewModel
import app.auth.openid.AuthService
import app.welcome.CheckedChangeListener
import app.welcome.DigitalCardForm
import app.welcome.DigitalCardForm.FormFieldWatcher
import app.welcome.GenderFemaleClickListener
import app.welcome.GenderMaleClickListener
import app.welcome.PinDigitWatcher
import app.welcome.PincodeToggleClickListener
import app.welcome.PrivacyClickListener
import app.welcome.UserDataBackClickListener
import app.welcome.PinConfirmToggleClickListener
import app.welcome.UserDataFragmentArgs
import app.welcome.UserDataSubmitClickListener
import com.drarerex.vomar.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class UserDataFragment : Fragment(R.layout.fragment_user_data) {

	/**
	 * Koin's sharedViewModel gives the instance scoped to the host activity, so fragments of that
	 * activity share one HomeViewModel.
	 */
	val viewModel: HomeViewModel by sharedViewModel()
	/**
	 * Resolved lazily from Koin on first access.
	 */
	val authService: AuthService by inject()
	/**
	 * Assigned in onViewCreated in box order one to four, as is pinConfirmEditTexts; reading
	 * either earlier throws UninitializedPropertyAccessException.
	 */
	lateinit var pinEditTexts: List<EditText>
	lateinit var pinConfirmEditTexts: List<EditText>
	@JvmField
	var pinHidden = true
	/**
	 * Holds the watcher most recently added by linkDateFields.
	 */
	var dateTextWatcher: TextWatcher? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// ADJUST_PAN pans the window so the focused field stays visible above the keyboard, rather
		// than resizing the layout.
		activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
	}

	/**
	 * Binds the input fields to the [DigitalCardForm] and wires up
	 * the PIN inputs, the date inputs and the click listeners.
	 */
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

		// Null when the fragment has no context; the block below is then skipped, and the gender
		// and submit listeners receive null.
		val digitalCardForm: DigitalCardForm? = context?.let { DigitalCardForm(view, it) }

		// Inside apply, this is the form, so the pin keys, FormFieldWatcher and
		// CheckedChangeListener(this) all bind to it rather than to the fragment.
		digitalCardForm?.apply {

			// The four PIN digits feed the pin keys, and the four confirm digits feed the
			// pinConfirm keys.
			val pinField1: EditText = rootView.findViewById(R.id.placeholder_pincode_one_edit_text)
			addFieldWatcher(pinField1, pin1Key)

			val pinField2: EditText = rootView.findViewById(R.id.placeholder_pincode_two_edit_text)
			addFieldWatcher(pinField2, pin2Key)

			val pinField3: EditText = rootView.findViewById(R.id.placeholder_pincode_three_edit_text)
			addFieldWatcher(pinField3, pin3Key)

			val pinField4: EditText = rootView.findViewById(R.id.placeholder_pincode_four_edit_text)
			addFieldWatcher(pinField4, pin4Key)

			val pinConfirmField1: EditText = rootView.findViewById(R.id.placeholder_pincode_confirm_one_edit_text)
			addFieldWatcher(pinConfirmField1, pinConfirm1Key)

			val pinConfirmField2: EditText = rootView.findViewById(R.id.placeholder_pincode_confirm_two_edit_text)
			addFieldWatcher(pinConfirmField2, pinConfirm2Key)

			val pinConfirmField3: EditText = rootView.findViewById(R.id.placeholder_pincode_confirm_three_edit_text)
			addFieldWatcher(pinConfirmField3, pinConfirm3Key)

			val pinConfirmField4: EditText = rootView.findViewById(R.id.placeholder_pincode_confirm_four_edit_text)
			addFieldWatcher(pinConfirmField4, pinConfirm4Key)

			val firstNameField: EditText = rootView.findViewById(R.id.fragment_nested_user_data_first_name_text)
			firstNameField.addTextChangedListener(FormFieldWatcher("firstName"))

			val middleNameField: EditText = rootView.findViewById(R.id.fragment_nested_user_data_prefix_name_text)
			middleNameField.addTextChangedListener(FormFieldWatcher("middleName"))


			val lastNameField: EditText = rootView.findViewById(R.id.fragment_nested_user_surname_name_text)
			lastNameField.addTextChangedListener(FormFieldWatcher("lastName"))


			val birthDayField: EditText = rootView.findViewById(R.id.fragment_nested_user_data_date_days_text)
			birthDayField.addTextChangedListener(FormFieldWatcher("birthDD"))


			val birthMonthField: EditText = rootView.findViewById(R.id.fragment_nested_user_data_date_month_text)
			birthMonthField.addTextChangedListener(FormFieldWatcher("birthMM"))

			val birthYearField: EditText = rootView.findViewById(R.id.fragment_nested_user_data_date_year_text)
			birthYearField.addTextChangedListener(FormFieldWatcher("birthJJJJ"))

			val postCodeField: EditText = rootView.findViewById(R.id.fragment_nested_user_data_address_postcode_text)
			postCodeField.addTextChangedListener(FormFieldWatcher("postCode"))

			val houseNumberField: EditText = rootView.findViewById(R.id.fragment_nested_user_data_address_number_text)
			houseNumberField.addTextChangedListener(FormFieldWatcher("houseNumber"))

			val houseNumberSuffixField: EditText = rootView.findViewById(R.id.fragment_nested_user_data_address_toevoeging_text)
			houseNumberSuffixField.addTextChangedListener(FormFieldWatcher("houseNumberSuffix"))

			val phoneNumberField: EditText = rootView.findViewById(R.id.fragment_nested_user_data_telephone_number_edit_text)
			phoneNumberField.addTextChangedListener(FormFieldWatcher("phoneNumber"))

			val authorizeCheckBox: CheckBox = rootView.findViewById(R.id.fragment_user_data_authorize_data_usage_checkbox)
			authorizeCheckBox.setOnCheckedChangeListener(CheckedChangeListener(this))
		}

		// requireView() returns the view just created, so findViewById here and view.findViewById
		// below search the same tree.
		this.requireView().apply {
			pinEditTexts = listOf(
					findViewById(R.id.placeholder_pincode_one_edit_text),
					findViewById(R.id.placeholder_pincode_two_edit_text),
					findViewById(R.id.placeholder_pincode_three_edit_text),
					findViewById(R.id.placeholder_pincode_four_edit_text)
					)
			pinConfirmEditTexts = listOf(
					findViewById(R.id.placeholder_pincode_confirm_one_edit_text),
					findViewById(R.id.placeholder_pincode_confirm_two_edit_text),
					findViewById(R.id.placeholder_pincode_confirm_three_edit_text),
					findViewById(R.id.placeholder_pincode_confirm_four_edit_text)
					)

			// navArgs reads the fragment's arguments bundle lazily, on the first access in the
			// next line.
			val args: UserDataFragmentArgs by navArgs()
			val cardNumber = args.userCardNumber
			val secureCode = args.secureCode
			//set the number given
			view.apply {
				findViewById<EditText>(R.id.fragment_nested_user_data_card_number_edit_text)?.apply {
					// The card number is set as hint, not text, so getText on this box stays
					// empty; the box is disabled whenever the arguments carry a fragmentName.
					hint = cardNumber
					if (args.fragmentName != null) {
						isEnabled = false
					}
				}
			}
			if (digitalCardForm != null) {
				// Null arguments are stored as empty strings, so both keys are present whenever
				// the form exists.
				digitalCardForm.fieldValues["kikCard"] = cardNumber ?: ""
				digitalCardForm.fieldValues["secureCode"] = secureCode ?: ""

			}


			// LinkMovementMethod makes link spans in this text respond to taps; the same view also
			// gets PrivacyClickListener further down.
			view.findViewById<TextView>(R.id.fragment_user_data_disclaimer_privacy_second_text)?.movementMethod = LinkMovementMethod.getInstance()

			view.findViewById<ImageButton>(R.id.nested_user_data_pin_code_eye)?.setOnClickListener(PincodeToggleClickListener(this@UserDataFragment))
			view.findViewById<ImageButton>(R.id.nested_user_data_pin_code_confirm_eye)?.setOnClickListener(PinConfirmToggleClickListener(this@UserDataFragment))

			view.findViewById<ImageButton>(R.id.fragment_nested_user_data_woman_selector)?.setOnClickListener(GenderFemaleClickListener(this@UserDataFragment, digitalCardForm))
			view.findViewById<ImageButton>(R.id.fragment_nested_user_data_man_selector)?.setOnClickListener(GenderMaleClickListener(this@UserDataFragment, digitalCardForm))

			// listOfNotNull drops either view if the layout lacks it, and the others each get
			// their own back listener.
			listOfNotNull<View>(
					findViewById(R.id.fragment_nested_user_data_image),
					findViewById(R.id.fragment_nested_user_data_back_text)
					).onEach { it.setOnClickListener(UserDataBackClickListener(this@UserDataFragment)) }

			// Each watcher gets its own StringBuilder and links one box to the next; box four gets
			// none, so the chain ends there. These sit beside the form's watchers added above on
			// the same boxes.
			val pinField1: EditText = findViewById(R.id.placeholder_pincode_one_edit_text)
			val pinField2: EditText = findViewById(R.id.placeholder_pincode_two_edit_text)
			pinField1.addTextChangedListener(PinDigitWatcher(StringBuilder(), pinField1, pinField2))

			val pinField3: EditText = findViewById(R.id.placeholder_pincode_three_edit_text)
			pinField2.addTextChangedListener(PinDigitWatcher(StringBuilder(), pinField2, pinField3))

			val pinField4: EditText = findViewById(R.id.placeholder_pincode_four_edit_text)
			pinField3.addTextChangedListener(PinDigitWatcher(StringBuilder(), pinField3, pinField4))

			val pinConfirmField1: EditText = findViewById(R.id.placeholder_pincode_confirm_one_edit_text)
			val pinConfirmField2: EditText = findViewById(R.id.placeholder_pincode_confirm_two_edit_text)
			pinConfirmField1.addTextChangedListener(PinDigitWatcher(StringBuilder(), pinConfirmField1, pinConfirmField2))

			val pinConfirmField3: EditText = findViewById(R.id.placeholder_pincode_confirm_three_edit_text)
			pinConfirmField2.addTextChangedListener(PinDigitWatcher(StringBuilder(), pinConfirmField2, pinConfirmField3))

			val pinConfirmField4: EditText = findViewById(R.id.placeholder_pincode_confirm_four_edit_text)
			pinConfirmField3.addTextChangedListener(PinDigitWatcher(StringBuilder(), pinConfirmField3, pinConfirmField4))

			// Two calls chain day to month and month to year.
			val daysField: EditText = findViewById(R.id.fragment_nested_user_data_date_days_text)
			val monthsField: EditText = findViewById(R.id.fragment_nested_user_data_date_month_text)
			linkDateFields(daysField, monthsField)

			val yearsField: EditText = findViewById(R.id.fragment_nested_user_data_date_year_text)
			linkDateFields(monthsField, yearsField)

			findViewById<TextView>(R.id.fragment_user_data_disclaimer_privacy_second_text)?.setOnClickListener(PrivacyClickListener.instance)
			// The submit listener receives the form, which is null when no context was present.
			findViewById<AppCompatButton>(R.id.fragment_user_data_submit_button).setOnClickListener(UserDataSubmitClickListener(this@UserDataFragment, digitalCardForm))
		}
	}

	/**
	 * Masks every box in pinFields and shows the open-eye icon; with a null eyeToggler, only the
	 * boxes change.
	 */
	fun hidePinCode(pinFields: List<EditText>, eyeToggler: ImageButton?) {
		eyeToggler?.setImageResource(R.drawable.ic_eye_open)
		pinHidden = true
		pinFields.onEach { pinField: EditText ->
			pinField.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
			// transformationMethod is assigned after inputType, so masking is set explicitly
			// whatever inputType left in place.
			pinField.transformationMethod = PasswordTransformationMethod.getInstance()
		}
	}

	/**
	 * Reverse of hidePinCode: visible-password input turns off keyboard suggestions, and the null
	 * transformationMethod draws the digits in clear.
	 */
	fun showPinCode(pinFields: List<EditText>, eyeToggler: ImageButton?) {
		eyeToggler?.setImageResource(R.drawable.eye_slashed)
		pinHidden = false
		pinFields.onEach { pinField ->
			pinField.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
			pinField.transformationMethod = null
		}
	}

	// Moves the focus on to secondField once firstField holds two characters.
	fun linkDateFields(firstField: EditText, secondField: EditText) {
		val dateDigitWatcher = DateInputWatcher(StringBuilder(), firstField, secondField)
		// Removal only hits firstField. On the second call from onViewCreated, firstField is
		// monthsField while the stored watcher sits on daysField, so the day watcher stays
		// attached and only the reference is replaced.
		dateTextWatcher?.let { firstField.removeTextChangedListener(it) }
		dateTextWatcher = dateDigitWatcher
		firstField.addTextChangedListener(dateDigitWatcher)
	}

	/**
	 * Its state lives in builder, which is empty until current first holds two characters and is
	 * filled once, so each watcher moves focus forward only once.
	 */
	class DateInputWatcher(private val builder: StringBuilder, private val current: EditText, private val next: EditText) : TextWatcher {
		override fun afterTextChanged(s: Editable) {
			// While builder is empty, every edit returns focus to current; for example, typing 1
			// into the day box keeps the cursor there.
			if (builder.isEmpty()) {
				current.requestFocus()
			}
		}

		override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
			// After the jump, the next edit of current trims builder from two characters to one.
			// It never becomes empty again, so the jump does not repeat.
			if (builder.length == 2) {
				builder.deleteCharAt(1)
			}
		}

		override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
			// Trace: typing 1 then 2 gives length 2 with builder empty, so builder becomes "12",
			// focus moves to next and its cursor is shown. s is the whole text of current, here
			// two characters.
			if (builder.isEmpty() && current.length() == 2) {
				builder.append(s)
				current.clearFocus()
				next.requestFocus()
				next.isCursorVisible = true
			}
		}
	}
}
