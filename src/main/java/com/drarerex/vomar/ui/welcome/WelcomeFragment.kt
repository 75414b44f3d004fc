/*
 * Runs a welcome screen with negative and positive buttons and reacts to user id, login state and
 * customer data from a HomeViewModel shared with the host activity. Both click listeners and all
 * four observers are wired in onActivityCreated, once the view exists. Every observer is bound to
 * viewLifecycleOwner, so it detaches with the view. Each listener and observer receives this
 * fragment, whose fields are public so those classes can reach the services and connectivity.
 */
package com.drarerex.vomar.ui.welcome

import android.os.Bundle
import android.widget.Button
import androidx.fragment.app.Fragment
import app.home.HomeViewModel
import app.auth.openid.AuthService
import app.dialogs.Connectivity
import app.dialogs.OfflineHandler
import app.welcome.WelcomeCustomerObserver
import app.welcome.WelcomeNoAccountClickListener
import app.welcome.WelcomeNextClickListener
import app.welcome.WelcomeSsoObserver
import app.welcome.WelcomeUserIdObserver
import app.welcome.WelcomeVerificationObserver
import com.drarerex.vomar.R
import kotlin.LazyThreadSafetyMode.NONE
import kotlin.LazyThreadSafetyMode.SYNCHRONIZED
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

class WelcomeFragment : Fragment(R.layout.fragment_welcome) {

    /**
     * Fetched from Koin on first access; SYNCHRONIZED puts a lock around that first access.
     */
    val authService: AuthService by lazy(mode = SYNCHRONIZED) {
        get<AuthService>()
    }
    /**
     * Same instance the host activity's other fragments get; NONE skips locking, so the first
     * access must come from one thread.
     */
    val wiseViewModel: HomeViewModel by lazy(mode = NONE) {
        getSharedViewModel<HomeViewModel>()
    }
    val offlineHandler: OfflineHandler by lazy(mode = SYNCHRONIZED) {
        get<OfflineHandler>()
    }
    @JvmField
    var connectivity: Connectivity? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // requireView() throws when no view exists; by this callback the layout is already
        // inflated.
        requireView().findViewById<Button>(R.id.fragment_welcome_button_negative).setOnClickListener(WelcomeNoAccountClickListener(this))
        requireView().findViewById<Button>(R.id.fragment_welcome_button_positive).setOnClickListener(WelcomeNextClickListener(this))
        authService.observeUserId().observe(viewLifecycleOwner, WelcomeUserIdObserver(this))
        wiseViewModel.customerPagedList.observe(viewLifecycleOwner, WelcomeCustomerObserver(this))
        wiseViewModel.customerNetworkState.observe(viewLifecycleOwner, WelcomeVerificationObserver(this))
        authService.observeLoggedIn().observe(viewLifecycleOwner, WelcomeSsoObserver(this))
        // A new Connectivity replaces any earlier one each time this callback runs.
        connectivity = offlineHandler.createConnectivity(activity)
    }
}
