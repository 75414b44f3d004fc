/*
 * Logs the user out locally on a login request. It removes the stored card entry from preferences
 * and then relaunches the welcome screen in a fresh task.
 */
package app.home

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import app.auth.openid.LoginFlow
import com.drarerex.vomar.welcome.WelcomeActivity

/**
 * [LoginFlow] that clears the stored KikCard and restarts the app at the welcome screen.
 */
class SharedPrefsLogoutHandler(
    private val sharedPreferences: SharedPreferences
) : LoginFlow {
    override fun startLogin(activity: Activity) {
        with(sharedPreferences.edit()) {
            remove("SHARED_PREF_KIKCARD_FROM_CUSTOMER_DATA_RESPONSE")
            // apply writes to disk asynchronously, but the removal is visible in memory at once.
            apply()
        }
        // NEW_TASK with CLEAR_TASK clears every activity in the task, so back cannot return to
        // logged-in screens.
        activity.startActivity(Intent(activity, WelcomeActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        })
        activity.finish()
    }

    /**
     * Nothing is left to do after login, since startLogin already did all the work.
     */
    override suspend fun onLoginCompleted() = Unit
}
