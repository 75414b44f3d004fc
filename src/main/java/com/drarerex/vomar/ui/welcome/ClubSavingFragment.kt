/*
 * Builds the club saving form screen, whose submit button hands this fragment to its listener. It
 * shows a second, skip-registration button only when a fragmentName navigation argument is present
 * and records that state in skipRegistrationVisible.
 */
package com.drarerex.vomar.ui.welcome

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import app.home.HomeViewModel
import app.auth.openid.AuthService
import app.welcome.ClubSavingDoneClickListener
import app.welcome.ClubSavingSubmitClickListener
import app.welcome.UserDataFragmentArgs
import com.drarerex.vomar.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ClubSavingFragment : Fragment(R.layout.fragment_club_saving) {

    /**
     * sharedViewModel ties the HomeViewModel to the host activity, so other fragments in that
     * activity share its state.
     */
    val viewModel by sharedViewModel<HomeViewModel>()
    val authService by inject<AuthService>()
    /**
     * This starts false and is set to true only in onViewCreated, when the skip button is made
     * visible.
     */
    var skipRegistrationVisible = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.fragment_home_nested_club_saving_text)?.text =
            getString(R.string.club_saving_banner_text)
        view.findViewById<Button>(R.id.fragment_club_saving_send_button)!!
            .setOnClickListener(ClubSavingSubmitClickListener(this))

        // The arguments are read through UserDataFragmentArgs, so they must contain the keys that
        // class expects.
        val args by navArgs<UserDataFragmentArgs>()
        if (args.fragmentName != null) {
            view.findViewById<Button>(R.id.fragment_club_saving_skip_registration_to_club_button)?.visibility =
                View.VISIBLE
            skipRegistrationVisible = true
        }
        // The done listener is attached even when the button keeps its layout visibility.
        view.findViewById<Button>(R.id.fragment_club_saving_skip_registration_to_club_button)
            ?.setOnClickListener(ClubSavingDoneClickListener(this))
    }
}
