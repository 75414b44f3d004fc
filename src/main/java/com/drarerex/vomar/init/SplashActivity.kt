/*
 * Shows the splash layout, waits 900 ms and then, once the activity is resumed, takes one of two
 * paths. It opens the onboarding pager when the welcome_on_first_run preference is true or
 * missing, and otherwise starts observing AuthService's logged-in state. Meanwhile onCreate
 * attaches observers to HomeViewModel's customer data and network state and creates the
 * connectivity helper. The delay runs in coroutineScope, which onDestroy cancels.
 */
package com.drarerex.vomar.init

import android.content.SharedPreferences
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.whenResumed
import app.home.HomeViewModel
import app.auth.openid.AuthService
import app.dialogs.Connectivity
import app.dialogs.OfflineHandler
import app.init.CustomerObserver
import app.init.LoggedInObserver
import app.init.SplashResultObserver
import app.home.startActivityAndFinish
import com.drarerex.vomar.R
import com.drarerex.vomar.ui.onboard.ViewPagerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SplashActivity : AppCompatActivity() {

    /**
     * Assigned at the end of onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var connectivity: Connectivity

    /**
     * Runs on the main thread, so the lifecycle and observer calls after the delay need no thread
     * switch. The scope is not tied to the lifecycle, which is why onDestroy cancels it.
     */
    val coroutineScope = CoroutineScope(Dispatchers.Main)

    private val preferences: SharedPreferences by inject()

    val authService: AuthService by inject()

    val mainViewModel: HomeViewModel by viewModel()

    private val offlineHandler: OfflineHandler by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        coroutineScope.launch {
            delay(900)
            // Left within 900 ms, the app goes on once the splash is back in front.
            whenResumed {
                // A missing key reads as true, so a fresh install is sent to onboarding.
                val isAppFirstRun = preferences.getBoolean("welcome_on_first_run", true)
                if (isAppFirstRun) this@SplashActivity.startActivityAndFinish(ViewPagerActivity::class.java)
                else authService.observeLoggedIn().observe(this@SplashActivity, LoggedInObserver(this@SplashActivity))
            }
        }

        mainViewModel.run {
            customerPagedList.observe(this@SplashActivity, CustomerObserver(this@SplashActivity))
            customerNetworkState.observe(this@SplashActivity, SplashResultObserver(this@SplashActivity))
        }

        connectivity = offlineHandler.createConnectivity(this)
    }

    override fun onDestroy() {
        // A closed splash drops the pending navigation.
        coroutineScope.cancel()
        super.onDestroy()
    }


}
