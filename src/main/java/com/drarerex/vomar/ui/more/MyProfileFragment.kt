/*
 * Runs the profile screen. When the activity is created, it starts a coroutine to load the club
 * saving card and shows the club saving button with the stop label. It also observes the customer
 * list from the view model and the user id from the auth service, and wires the newsletter switch,
 * the card change row and the club saving button. The logout button is wired earlier, in
 * onViewCreated, and starts its own coroutine on click.
 */
package com.drarerex.vomar.ui.more

import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.home.HomeViewModel
import app.auth.openid.AuthService
import app.more.listeners.ChangeCardClickListener
import app.more.listeners.ClubSavingClickListener
import app.more.listeners.LoadClubSavingCard
import app.more.listeners.LogoutTask
import app.more.listeners.NewsletterSwitchListener
import app.more.listeners.ProfileDataObserver
import app.more.listeners.ProfileUserIdObserver
import com.drarerex.vomar.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class MyProfileFragment : Fragment(R.layout.fragment_my_profile) {

    /**
     * JvmField exposes these as plain public fields with no accessors, so code outside the class
     * can read and set them directly.
     */
    @JvmField var clubName: String? = null
    @JvmField var noClubChosen = false

    val accountService: AuthService by inject()
    private val preferences: SharedPreferences by inject()

    val mainViewModel: HomeViewModel by viewModel()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Coroutines in lifecycleScope are cancelled when the fragment is destroyed, so the card
        // load stops if the screen goes away mid-load.
        lifecycleScope.launch(block = LoadClubSavingCard(this))
        view?.findViewById<Button>(R.id.fragment_home_nested_club_saving_button)?.visibility = View.VISIBLE
        view?.findViewById<Button>(R.id.fragment_home_nested_club_saving_button)?.text = getString(R.string.stop_club_saving_card)

        // viewLifecycleOwner is available here because onActivityCreated runs after onViewCreated.
        // Both observers detach when the view is destroyed.
        mainViewModel.customerPagedList.observe(viewLifecycleOwner, ProfileDataObserver(this))
        accountService.observeUserId().observe(viewLifecycleOwner, ProfileUserIdObserver(this))
        // The switch gets a click listener rather than a change listener, so only user taps reach
        // it, not programmatic changes to its checked state.
        view?.findViewById<SwitchCompat>(R.id.fragment_my_profile_switch)!!
                .setOnClickListener(NewsletterSwitchListener(this))
        view?.findViewById<ConstraintLayout>(R.id.fragment_my_profile_second_section)
                ?.setOnClickListener(ChangeCardClickListener.INSTANCE)
        view?.findViewById<Button>(R.id.fragment_home_nested_club_saving_button)
                ?.setOnClickListener(ClubSavingClickListener(this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        this.view?.findViewById<Button>(R.id.fragment_my_profile_log_out_button)!!
                .setOnClickListener(::logoutListener)
    }

    /**
     * The function reference is adapted to a click callback that returns Unit, so the returned Job
     * is discarded. Logout runs in lifecycleScope and is cancelled if the fragment is destroyed.
     */
    private fun logoutListener(view: View): Job = lifecycleScope.launch(block = LogoutTask(this))
}
