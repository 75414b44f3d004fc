/*
 * Inflates the nested saving balance layout and, in onCreateView, attaches two observers tied to
 * the view lifecycle: one to the auth service's user id stream and one to the view model's
 * customerPagedList. The view model comes from viewModel(), so it is scoped to this fragment and
 * is a separate instance from the activity-shared one HomeFragment uses.
 */
package com.drarerex.vomar.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.home.HomeViewModel
import app.auth.openid.AuthService
import app.home.banner.UserIdObserver
import app.home.banner.SavingBalanceObserver
import com.drarerex.vomar.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Shows the saving balance of whichever user id the auth service gives.
 */
class HomeSavingBalanceFragment : Fragment() {

    val viewModel: HomeViewModel by viewModel()
    private val authService: AuthService by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_nested_home_saving_balance, container, false)

        authService
            .observeUserId()
            .observe(viewLifecycleOwner, UserIdObserver(this))

        viewModel.customerPagedList.observe(viewLifecycleOwner, SavingBalanceObserver(this))

        return view
    }
}
