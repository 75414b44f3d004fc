/*
 * Shows a progress bar and watches mail verification data for the current user through the
 * HomeViewModel shared with the host activity. It attaches two observers to the mail verification
 * list and one to its network state, all bound to the view lifecycle. It then copies the user id
 * from AuthService into fetchMailVerificationLiveData.
 */
package com.drarerex.vomar.ui.welcome

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import app.home.HomeViewModel
import app.auth.openid.AuthService
import app.welcome.MailVerificationLogObserver
import app.welcome.WaitingEmailCustomerObserver
import app.welcome.WaitingEmailResultObserver
import com.drarerex.vomar.R
import kotlin.LazyThreadSafetyMode.NONE
import kotlin.LazyThreadSafetyMode.SYNCHRONIZED
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

class WaitingEmailFragment : Fragment(R.layout.fragment_waiting_email) {

    /**
     * Resolved from Koin on first access; SYNCHRONIZED guards that access with a lock.
     */
    private val authService by lazy(SYNCHRONIZED) {
        get<AuthService>()
    }

    private val wiseViewModel by lazy(NONE) {
        getSharedViewModel<HomeViewModel>()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // requireView() succeeds because the view already exists when onActivityCreated runs.
        requireView().findViewById<ProgressBar>(R.id.fragment_waiting_progress_bar).visibility = View.VISIBLE
        wiseViewModel.mailVerificationPagedList.observe(viewLifecycleOwner, WaitingEmailCustomerObserver(this))
        wiseViewModel.mailVerificationNetworkState.observe(viewLifecycleOwner, WaitingEmailResultObserver(this))
        // A second observer on the same list; each registered observer receives every emitted
        // value.
        wiseViewModel.mailVerificationPagedList.observe(viewLifecycleOwner, MailVerificationLogObserver.instance)
        // Read once, not observed. A null value leaves fetchMailVerificationLiveData unchanged.
        authService.observeUserId().value?.let {
            // Only push the user id when it differs from the current one
            if (wiseViewModel.fetchMailVerificationLiveData.value != it) {
                // Setting value on a LiveData must happen on the main thread, where lifecycle
                // callbacks run, and notifies its active observers at once.
                wiseViewModel.fetchMailVerificationLiveData.value = it
            }
        }
    }
}
