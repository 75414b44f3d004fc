/*
 * Hosts the main navigation screen. onCreate locks the screen to portrait and binds the bottom
 * navigation bar to the nav host's controller. It then draws a badge reading "0" on the fourth bar
 * item and attaches observers to the user id from AuthService and to HomeViewModel's
 * customerPagedList and customerNetworkState, all tied to this activity's lifecycle. Later badge
 * values come through setBadgeText, which replaces the earlier badge instead of adding another
 * one. Activity results with request code 914 go to AuthService.handleRedirect, and new intents
 * are passed to the nav controller as deep links.
 */
package com.drarerex.vomar.init

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.Navigation
import androidx.navigation.ui.setupWithNavController
import app.home.HomeViewModel
import app.auth.openid.AuthService
import app.init.BalanceObserver
import app.init.LoginResultObserver
import app.init.MainUserIdObserver
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.drarerex.vomar.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class MainActivity : AppCompatActivity() {

    val mainViewModel: HomeViewModel by viewModel()

    private val authService: AuthService by inject()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 914 with a non-null data intent goes to the redirect handler; a null
        // intent or any other code falls through to the default handling.
        if (requestCode == 914 && data != null)
            authService.handleRedirect(this, data)
        else
            super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // The observer is bound to this activity's lifecycle, so it stops receiving user id
        // updates once the activity is destroyed.
        authService.observeUserId().observe(this, MainUserIdObserver(this))

        val navController = Navigation.findNavController(this, R.id.nav_host_fragment_activity_main)
        findViewById<BottomNavigationView>(R.id.nav_view)?.setupWithNavController(navController)
        // This call must come after setContentView and the navigation setup, because setBadgeText
        // looks up the bar's inflated menu views.
        setBadgeText("0")
        mainViewModel.run {
            customerPagedList.observe(this@MainActivity, BalanceObserver(this@MainActivity))
            customerNetworkState.observe(this@MainActivity, LoginResultObserver(this@MainActivity))
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        // Clearing FLAG_ACTIVITY_NEW_TASK keeps handleDeepLink from restarting the task with a
        // rebuilt back stack, so the link is followed within the current graph.
        if (intent != null) intent.flags = intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK.inv()
        val handled = Navigation.findNavController(this, R.id.nav_host_fragment_activity_main).handleDeepLink(intent)
        Timber.d("whether the deeplink was handled: %s", handled)
    }

    /**
     * Both passes target item index 3, the fourth menu item. First its icon view is resized to 24
     * by 60 dp, which is 48 by 120 px on a screen with density 2.0. Then a newly inflated
     * badge_icon view showing number is attached.
     */
    fun setBadgeText(number: String) {
        val navView = findViewById<BottomNavigationView>(R.id.nav_view)
        val menuView = navView?.getChildAt(0) as BottomNavigationMenuView
        // resize the icon of the fourth menu item
        val badgeItemView = menuView.getChildAt(3).findViewById<View>(R.id.navigation_bar_item_icon_view)
        badgeItemView?.let {
            val badgeLayoutParams = it.layoutParams
            val displayMetrics = this.resources.displayMetrics
            badgeLayoutParams.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24F, displayMetrics).toInt()
            badgeLayoutParams.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60F, displayMetrics).toInt()
            it.layoutParams = badgeLayoutParams
        }
        val navigationBottom = findViewById<BottomNavigationView>(R.id.nav_view)
        // If the navigation bar is not found, the nullable cast gives null and the whole badge
        // step is skipped.
        val bottomNavigationMenuView = navigationBottom?.getChildAt(0) as BottomNavigationMenuView?
        if (bottomNavigationMenuView != null) {
            val itemPosition = 3
            // The badge is added to this item view. Children with id badge_icon_container are
            // cleared first, so a later count replaces the initial "0" instead of sitting beside
            // it.
            val itemView = bottomNavigationMenuView.getChildAt(itemPosition)

            //badge View
            val badge = LayoutInflater.from(this).inflate(R.layout.badge_icon, bottomNavigationMenuView, false)
            val textView = badge.findViewById<TextView>(R.id.badge_icon_text)
            textView.text = number

            //remove old badge
            val viewGroup = itemView as BottomNavigationItemView?
            viewGroup?.let { group ->
                (0 until group.childCount).mapNotNull { group.getChildAt(it) }
                    .filter { it.id == R.id.badge_icon_container }
                    .forEach { group.removeView(it) }
            }
            //add the badge
            viewGroup?.addView(badge)
        }
    }
}
