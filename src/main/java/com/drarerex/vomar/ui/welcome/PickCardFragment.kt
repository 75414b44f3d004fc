/*
 * Binds the three controls of the pick-card screen, the back arrow, the physical card button and
 * the digital card button, to separate listener objects that each receive this fragment. The
 * fragment also holds the activity-shared HomeViewModel and an injected AuthService for any code
 * that has a reference to it.
 */
package com.drarerex.vomar.ui.welcome

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import app.home.HomeViewModel
import app.auth.openid.AuthService
import app.welcome.PickCardBackClickListener
import app.welcome.PickCardDigitalClickListener
import app.welcome.PickCardNextClickListener
import com.drarerex.vomar.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class PickCardFragment : Fragment(R.layout.fragment_pick_card) {
    val viewModel by sharedViewModel<HomeViewModel>()
    val authService by inject<AuthService>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Inside onViewCreated, requireView() returns the view passed in, and each safe call skips
        // binding if that control is absent.
        requireView().findViewById<AppCompatImageView>(R.id.fragment_pick_card_toolbar_arrow)
            ?.setOnClickListener(PickCardBackClickListener(this))

        requireView().findViewById<Button>(R.id.fragment_pick_card_physical_card)
            ?.setOnClickListener(PickCardNextClickListener(this))

        requireView().findViewById<Button>(R.id.fragment_pick_card_digital_sparen)
            ?.setOnClickListener(PickCardDigitalClickListener(this))
    }
}
