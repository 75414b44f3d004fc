/*
 * Sets up a screen of seventeen one-character input boxes. The toolbar arrow and the system back
 * button both navigate up. Each box accepts a single capital letter and gets its own watcher, and
 * the red button gets a click listener. onCreate runs first and sets how the window reacts to the
 * keyboard; the views are wired only in onActivityCreated, once the layout exists.
 */
package com.drarerex.vomar.sinterklass

import android.os.Bundle
import android.text.InputFilter
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.navigation.clicks.KeyboardHideWatcher
import app.navigation.clicks.NavigateUpClickListener
import app.navigation.clicks.OpenTrailClickListener
import com.drarerex.vomar.R

class SinterKlassActionFragment : Fragment(R.layout.fragment_sinterklass_action) {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        (view?.findViewById(R.id.fragment_sinterklass_toolbar_arrow) as AppCompatImageView?)
            ?.setOnClickListener(NavigateUpClickListener.INSTANCE)

        // The callback is tied to the view lifecycle, so it is removed when the view is destroyed;
        // while active it replaces the default back handling with navigateUp.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner) {
            findNavController().navigateUp()
        }

        // The list follows the layout ids from first to seventeenth, and each cast is non-null, so
        // a missing view or id throws here rather than giving null.
        val views = listOf(
            view?.findViewById(R.id.fragment_sinterklass_game_digit_first) as EditText,
            view?.findViewById(R.id.fragment_sinterklass_game_digit_second) as EditText,
            view?.findViewById(R.id.fragment_sinterklass_game_digit_third) as EditText,
            view?.findViewById(R.id.fragment_sinterklass_game_digit_fourth) as EditText,
            view?.findViewById(R.id.fragment_sinterklass_game_digit_fifth) as EditText,
            view?.findViewById(R.id.fragment_sinterklass_game_digit_sixth) as EditText,
            view?.findViewById(R.id.fragment_sinterklass_game_digit_seventh) as EditText,
            view?.findViewById(R.id.fragment_sinterklass_game_digit_eigth) as EditText,
            view?.findViewById(R.id.fragment_sinterklass_game_digit_ninenth) as EditText,
            view?.findViewById(R.id.fragment_sinterklass_game_digit_tenth) as EditText,
            view?.findViewById(R.id.fragment_sinterklass_game_digit_eleventh) as EditText,
            view?.findViewById(R.id.fragment_sinterklass_game_digit_twelveth) as EditText,
            view?.findViewById(R.id.fragment_sinterklass_game_digit_thirteenth) as EditText,
            view?.findViewById(R.id.fragment_sinterklass_game_digit_fourteenth) as EditText,
            view?.findViewById(R.id.fragment_sinterklass_game_digit_fifteenth) as EditText,
            view?.findViewById(R.id.fragment_sinterklass_game_digit_sixteenth) as EditText,
            view?.findViewById(R.id.fragment_sinterklass_game_digit_seventeenth) as EditText
        )
        // After this loop each box has a capitals filter, a one-character length filter and a
        // watcher built for that box.
        views.forEach {
            // Filters run in order: AllCaps turns a pasted "ab" into "AB", then LengthFilter(1)
            // keeps only "A".
            it.filters = arrayOf<InputFilter>(InputFilter.AllCaps(), InputFilter.LengthFilter(1))
            it.addTextChangedListener(KeyboardHideWatcher(1, this, it))
            (view?.findViewById(R.id.fragment_sinterklass_button_red) as Button?)?.setOnClickListener(
                OpenTrailClickListener(this)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ADJUST_PAN pans the window so the focused box stays visible above the keyboard instead
        // of resizing the layout.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }
}
