/*
 * Builds the More screen once its view exists. It subscribes an observer to the view model's login
 * state, attaches a click listener to the subscribe button and to each menu row, and fills in a
 * version label. Listeners that need the fragment are built with it, and the rest are shared
 * INSTANCE objects. Every lookup uses safe calls, so a view missing from the layout is skipped
 * instead of throwing.
 */
package com.drarerex.vomar.ui.more

import android.content.pm.PackageInfo
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.home.HomeViewModel
import app.more.listeners.ContactClickListener
import app.more.listeners.FaqClickListener
import app.more.listeners.LoginStateObserver
import app.more.listeners.PrivacyClickListener
import app.more.listeners.ProfileClickListener
import app.more.listeners.SaveActionsClickListener
import app.more.listeners.StorePickerClickListener
import app.more.listeners.WelcomeClickListener
import app.more.listeners.WerkenBijClickListener
import com.drarerex.vomar.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class MoreFragment : Fragment(R.layout.fragment_more) {

    /**
     * Koin resolves this lazily on first access, with the fragment as the view model's owner.
     */
    private val mainViewModel: HomeViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observing with viewLifecycleOwner ties the subscription to the view rather than the
        // fragment. It is removed in onDestroyView, so a recreated view does not stack a second
        // observer.
        mainViewModel.openIdState.observe(viewLifecycleOwner, LoginStateObserver(this))
        this.view?.findViewById<Button>(R.id.fragment_more_anonymous_subscribe_button)
                ?.setOnClickListener(WelcomeClickListener(this))
        this.view?.findViewById<ConstraintLayout>(R.id.fragment_more_icon_profile_cl)
                ?.setOnClickListener(ProfileClickListener.INSTANCE)
        this.view?.findViewById<ConstraintLayout>(R.id.fragment_more_second_store_cl)
                ?.setOnClickListener(StorePickerClickListener.INSTANCE)
        this.view?.findViewById<ConstraintLayout>(R.id.fragment_more_save_cl)
                ?.setOnClickListener(SaveActionsClickListener.INSTANCE)
        this.view?.findViewById<ConstraintLayout>(R.id.fragment_more_faq_cl)
                ?.setOnClickListener(FaqClickListener.INSTANCE)
        this.view?.findViewById<ConstraintLayout>(R.id.fragment_more_privacy_cl)
                ?.setOnClickListener(PrivacyClickListener.INSTANCE)
        this.view?.findViewById<ConstraintLayout>(R.id.fragment_more_contact_cl)
                ?.setOnClickListener(ContactClickListener.INSTANCE)
        this.view?.findViewById<ConstraintLayout>(R.id.fragment_more_work_with_vomar_cl)
                ?.setOnClickListener(WerkenBijClickListener.INSTANCE)
        // The context is null once the fragment is detached. In that case no package lookup
        // happens and the version falls back to 0.
        val context = this.context
        val packageInfo: PackageInfo? =
                if (context != null) context.packageManager?.getPackageInfo(context.packageName, 0) else null
        // Example: a versionCode of 42 gives "App Version: v1.1.8 (42)". Only the number in
        // brackets comes from the installed package; the rest is fixed text.
        val version: Int = packageInfo?.versionCode ?: 0
        this.view?.findViewById<TextView>(R.id.fragment_more_app_version_test)?.text = "App Version: v1.1.8 ($version)"
    }
}
