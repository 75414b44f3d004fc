/*
 * Runs a screen with negative and positive buttons and reacts to login state, user id and customer
 * data held in a HomeViewModel shared with the host activity. The services come lazily from Koin.
 * The view model comes from getSharedViewModel, so other fragments of the same activity get the
 * same instance. The framework calls onViewCreated before onActivityCreated, so the buttons get
 * their listeners first; the observers and the Connectivity are set up afterwards. The fields are
 * public, so the listener and observer classes that receive this fragment can reach them.
 */
package com.drarerex.vomar.ui.welcome

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import app.home.HomeViewModel
import app.auth.openid.AuthService
import app.dialogs.Connectivity
import app.dialogs.OfflineHandler
import app.welcome.NavigateUpClickListener
import app.welcome.SsoLoginObserver
import app.welcome.SubscribeCardRegisterClickListener
import app.welcome.SubscribeCardSkipClickListener
import app.welcome.SubscribeCardObserver
import app.welcome.SubscribeCardCustomerObserver
import app.welcome.SubscribeCardUserIdObserver
import com.drarerex.vomar.R
import kotlin.LazyThreadSafetyMode.NONE
import kotlin.LazyThreadSafetyMode.SYNCHRONIZED
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

class SubscribeCardFragment : Fragment(R.layout.fragment_subscribe_card) {

    /**
     * SYNCHRONIZED locks the first lookup, so concurrent first reads still share one instance.
     */
    val authService: AuthService by lazy(SYNCHRONIZED) {
        get<AuthService>()
    }

    /**
     * NONE skips locking, so the first read must come from one thread to give a single lookup.
     */
    val wiseViewModel: HomeViewModel by lazy(NONE) {
        getSharedViewModel<HomeViewModel>()
    }

    val offlineHandler: OfflineHandler by lazy(mode = SYNCHRONIZED) {
        get<OfflineHandler>()
    }
    @JvmField
    var connectivity: Connectivity? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Every observer is bound to viewLifecycleOwner and is removed when the view is destroyed;
        // this one is a shared singleton, the rest hold this fragment.
        authService.observeLoggedIn().observe(viewLifecycleOwner, SsoLoginObserver.INSTANCE)
        wiseViewModel.customerNetworkState.observe(viewLifecycleOwner, SubscribeCardObserver(this))
        authService.observeUserId().observe(viewLifecycleOwner, SubscribeCardUserIdObserver(this))
        wiseViewModel.customerPagedList.observe(viewLifecycleOwner, SubscribeCardCustomerObserver(this))
        // A new Connectivity replaces any earlier one each time this callback runs.
        connectivity = offlineHandler.createConnectivity(activity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // requireView() returns the view just created here; the arrow gets a shared singleton
        // listener, the two buttons get listeners holding this fragment.
        requireView().findViewById<AppCompatImageView>(R.id.fragment_subscribe_card_toolbar_arrow).setOnClickListener(NavigateUpClickListener.INSTANCE)
        requireView().findViewById<Button>(R.id.fragment_subscribe_card_button_negative).setOnClickListener(SubscribeCardSkipClickListener(this))
        requireView().findViewById<Button>(R.id.fragment_subscribe_card_button_positive).setOnClickListener(SubscribeCardRegisterClickListener(this))
    }
}
