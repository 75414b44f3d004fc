/*
 * Fragment showing stamp cards and campaign banners through a HomeViewModel shared with its
 * activity. When the activity is created, it gives the view model the current user id and a
 * campaign flag, attaches observers for the paged lists and the network state, and wires click
 * listeners and back navigation. openWebsite and formatColorText are public helpers that other
 * classes can call.
 */
package com.drarerex.vomar.syronia

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.home.HomeViewModel
import app.auth.openid.AuthService
import app.syronia.ui.BannerObserver
import app.more.listeners.BackClickListener
import app.syronia.ui.ProgressVisibilityUpdater
import app.syronia.ui.RetryClickListener
import app.syronia.ui.StampCardsObserver
import app.syronia.ui.WebsiteClickListener
import com.drarerex.vomar.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class SyroNiaFragment : Fragment(R.layout.fragment_az_action) {

    val viewModel: HomeViewModel by sharedViewModel()

    val authService by inject<AuthService>()

    private var lastPosition: Int = -1
    var scrollPosition = 0

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Only a non-null user id is forwarded; a null value leaves getStampCardsLiveData
        // untouched.
        authService.observeUserId().value?.let {
            viewModel.getStampCardsLiveData.value = it
        }

        // Observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed rather than when the fragment is.
        viewModel.stampCardsPagedList.observe(
            viewLifecycleOwner,
            StampCardsObserver(this)
        )
        viewModel.stampCardsNetworkState.observe(
            viewLifecycleOwner,
            ProgressVisibilityUpdater(this)
        )
        viewModel.campaignInfoPagedList.observe(viewLifecycleOwner, BannerObserver(this))

        viewModel.getInfoForCampaignLiveData.value = true

        // The safe calls on view skip wiring when there is no view, whereas requireView below
        // throws IllegalStateException in that case.
        view?.findViewById<View>(R.id.fragment_az_action_bullet_points_explanation)?.setOnClickListener(RetryClickListener(this))

        view?.findViewById<View>(R.id.fragment_az_action_footer)?.setOnClickListener(
            WebsiteClickListener(
                this
            )
        )

        requireView().findViewById<View>(R.id.fragment_az_action_toolbar).setOnClickListener(BackClickListener.INSTANCE)

        // Tied to viewLifecycleOwner, so it is removed with the view. While it is active, it
        // replaces the default back handling with navigateUp on this fragment's NavController.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner) {
            NavHostFragment.findNavController(this@SyroNiaFragment).navigateUp()
        }
    }

    /**
     * startActivity throws ActivityNotFoundException if no installed app can handle the
     * ACTION_VIEW intent.
     */
    fun openWebsite() {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("http://www.az.nl/vomar")
            )
        )
    }

    /**
     * Values are inserted as given, without escaping or quotes around color. For example, src "5
     * stamps" with color "#FF0000" gives <font color=#FF0000>5 stamps</font>.
     */
    fun formatColorText(src: String, color: String): String {
        return "<font color=$color>$src</font>"
    }
}
