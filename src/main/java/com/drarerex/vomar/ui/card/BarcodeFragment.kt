/*
 * Shows the customer card screen. It starts in a loading state, then hands the login state, user
 * id and customer list streams to observers built with this fragment. Those observers receive
 * values only while the view lifecycle is active. The subscribe button on the anonymous layout
 * gets its click listener last.
 */
package com.drarerex.vomar.ui.card

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import app.home.HomeViewModel
import app.auth.openid.AuthService
import app.barcode.observers.BarcodeLoginObserver
import app.barcode.observers.BarcodeUserIdObserver
import app.barcode.observers.BarcodeWelcomeClickListener
import app.barcode.observers.CustomerCardObserver
import com.drarerex.vomar.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class BarcodeFragment : Fragment(R.layout.fragment_barcode) {

    /**
     * Koin injects this lazily, so the service is resolved on first access in onActivityCreated.
     */
    private val authService: AuthService by inject()
    val viewModel: HomeViewModel by viewModel()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Sets the loading state first: only the progress bar is visible and both layouts are
        // gone.
        view?.findViewById<ProgressBar>(R.id.fragment_barcode_progress_bar)?.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.barcode_logged_layout)?.visibility = View.GONE
        view?.findViewById<View>(R.id.barcode_anonymous_layout)?.visibility = View.GONE

        viewModel.openIdState.observe(viewLifecycleOwner, BarcodeLoginObserver(this))
        authService.observeUserId().observe(viewLifecycleOwner, BarcodeUserIdObserver<String>(this))
        viewModel.customerPagedList.observe(viewLifecycleOwner, CustomerCardObserver(this))

        view?.findViewById<Button>(R.id.fragment_barcode_anonymous_button_subscribe)?.setOnClickListener(
            BarcodeWelcomeClickListener(this)
        )
    }
}
