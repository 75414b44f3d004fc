/*
 * Builds the home screen: onCreateView inflates the layout, shows a welcome pop-up over a cover
 * view on the first run only and records that in shared preferences, then wires click listeners
 * for the offer shortcuts and the club saving button. onActivityCreated runs after the view exists
 * and attaches observers to the activity-shared HomeViewModel's OpenID state and banner list, then
 * sets getHomeDataLiveData to true. The observer and listener objects are each given this
 * fragment. bindClubSavingText and addBannerTab are public helpers that work on this fragment's
 * view and tab layouts.
 */
package com.drarerex.vomar.ui.home

import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import app.home.HomeViewModel
import app.auth.openid.AuthService
import app.home.dpToPx
import app.home.banner.WelcomePopupDismissListener
import app.home.banner.ClubSavingClickListener
import app.home.banner.ClubSavingStateObserver
import app.home.banner.FoldersNavigationListener
import app.home.banner.FoldersShortcutListener
import app.home.banner.HomeBannersObserver
import app.home.banner.ClientKingClickListener
import app.home.banner.LoginStateObserver
import coil.load
import com.google.android.material.tabs.TabLayout
import com.drarerex.vomar.R
import com.drarerex.vomar.model.BannerItemDto
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class HomeFragment : Fragment() {

    private val sharedPreferences: SharedPreferences by inject()
    /**
     * Scoped to the hosting activity by sharedViewModel, so other fragments in the same activity
     * get this same HomeViewModel instance.
     */
    val viewModel: HomeViewModel by sharedViewModel()
    val authService: AuthService by inject()
    var welcomeShown = false
    @JvmField
    var loggedOut = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Both observers receive every OpenID state value. They are bound to viewLifecycleOwner,
        // so they are removed when the view is destroyed.
        viewModel.openIdState.observe(viewLifecycleOwner, ClubSavingStateObserver(this))
        viewModel.openIdState.observe(viewLifecycleOwner, LoginStateObserver(this))

        // The view is already inflated at this point; the safe calls leave the click unhandled if
        // the layout has no such id.
        view
            ?.findViewById<View>(R.id.fragment_home_client_king)
            ?.setOnClickListener(ClientKingClickListener(this))

        viewModel.homeImagesPagedList.observe(
            viewLifecycleOwner,
            HomeBannersObserver(this)
        )

        // setValue must run on the main thread, which is where onActivityCreated is called.
        viewModel.getHomeDataLiveData.value = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_home, container, false)

        // The welcome pop-up is shown only on the first run
        if (sharedPreferences.getBoolean("welcome_on_first_run", true)) {
            // If the layout has no cover view, nothing is shown, but the flag below is still
            // cleared.
            view.findViewById<View?>(R.id.cover_view)?.let {
                it.visibility = View.VISIBLE

                val welcomePopup = view.findViewById<View>(R.id.fragment_home_first_time_pop_up)
                val triangle =
                    view.findViewById<AppCompatImageView>(R.id.fragment_home_first_time_triangle_pop_up)
                welcomePopup.visibility = View.VISIBLE
                triangle.visibility = View.VISIBLE

                // Touches on the cover view go to WelcomePopupDismissListener, which is given both
                // the pop-up and its triangle.
                it.setOnTouchListener(WelcomePopupDismissListener(welcomePopup, triangle))
            }

            // The flag is cleared as soon as the pop-up is shown, not when it is dismissed, so it
            // appears at most once. The core-ktx edit block writes with apply, asynchronously.
            sharedPreferences.edit {
                putBoolean("welcome_on_first_run", false)
            }
        } else {
            // On later runs the cover, pop-up and triangle are all hidden, each through a
            // null-safe lookup.
            view.findViewById<View?>(R.id.cover_view)?.let {
                it.visibility = View.GONE
            }

            val welcomePopup = view.findViewById<View?>(R.id.fragment_home_first_time_pop_up)
            welcomePopup?.visibility = View.GONE

            val triangle =
                view.findViewById<AppCompatImageView?>(R.id.fragment_home_first_time_triangle_pop_up)
            triangle?.visibility = View.GONE
        }

        // These listeners are shared INSTANCE objects and take no reference to this fragment.
        view.findViewById<ConstraintLayout>(R.id.fragment_nested_home_top_offers_see_all_constraint_layout)
            .setOnClickListener(FoldersNavigationListener.INSTANCE)
        view.findViewById<ConstraintLayout>(R.id.fragment_nested_home_top_offers_still_offers_constraint_layout)
            .setOnClickListener(FoldersShortcutListener.INSTANCE)

        view.findViewById<Button>(R.id.fragment_home_nested_club_saving_button)
            ?.setOnClickListener(ClubSavingClickListener(this))
        return view
    }

    /**
     * Returns null without touching any view when the fragment has no context. The span colors
     * characters 9 to 18, because the end index is exclusive, so the string must be at least 19
     * characters long or setSpan throws.
     */
    fun bindClubSavingText() = context?.let {
        val savingText =
            SpannableString(it.getString(R.string.club_save_text_anonymous))
        savingText.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(it, R.color.yellow_vomar)
            ),
            9,
            19,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        view?.findViewById<TextView?>(R.id.fragment_home_nested_club_saving_text)
            ?.text = savingText

        view
            ?.findViewById<View>(R.id.fragment_home_nested_club_saving_button)
            ?.visibility = View.VISIBLE
    }

    fun addBannerTab(dto: BannerItemDto, tabLayout: TabLayout, @LayoutRes id: Int): TabLayout.Tab {
        // newTab only creates the tab; the caller must add the returned tab to the TabLayout.
        val tab = tabLayout.newTab()
        tab.setCustomView(id)

        val height = 170.dpToPx
        // The image is requested at the tab's pixel height. For example, if 170.dpToPx gives 510,
        // "height=510" is appended, joined with & when the URL already has a query.
        val uri = Uri.parse(dto.imageUrl).buildUpon().appendQueryParameter("height", height.toString()).build()
        when (id) {
            R.layout.fragment_home_tab_still_offer_holder -> {
                val productImage: AppCompatImageView? =
                    tab
                        .customView
                        ?.findViewById(R.id.fragment_home_tab_still_offer_holder_image)
                productImage?.let {
                    it.load(uri.toString()) {
                        addHeader("Accept", "*/*")
                    }
                }
            }
            R.layout.fragment_home_tab_top_offer_holder -> {
                val productImage: AppCompatImageView? =
                    tab
                        .customView
                        ?.findViewById(R.id.fragment_home_tab_top_offer_holder_image)
                productImage?.let {
                    it.load(uri.toString()) {
                        addHeader("Accept", "*/*")
                    }
                }
            }
            else ->
                Throwable("Specify a valid layout")
        }

        return tab
    }
}
