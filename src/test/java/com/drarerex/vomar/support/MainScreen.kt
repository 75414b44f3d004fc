package com.drarerex.vomar.support

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.view.View
import androidx.navigation.Navigation
import com.drarerex.vomar.R
import com.drarerex.vomar.init.MainActivity
import com.drarerex.vomar.init.SplashActivity
import com.drarerex.vomar.welcome.WelcomeActivity
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The steps the tests share: sign in from the app's start, what was started, where the main graph is. */
object MainScreen {

    val prefs: SharedPreferences get() = GlobalContext.get().get()

    /** The next activity the app started of this type (any type for Any), skipping others. */
    fun started(type: Class<*>): Intent? {
        while (true) {
            val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: return null
            if (type == Any::class.java || intent.component?.className == type.name) return intent
        }
    }

    fun waitForStart(type: Class<*>): Intent {
        var intent: Intent? = null
        AppHost.waitUntil("${type.simpleName} started") { started(type)?.also { intent = it } != null }
        return intent!!
    }

    /** Signs in from the app's start (onboarding seen) as this customer, then opens the main screen it starts. */
    fun signedIn(email: String, password: String): ActivityController<MainActivity> {
        prefs.edit().putBoolean("welcome_on_first_run", false).commit()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java, waitForStart(WelcomeActivity::class.java)).setup().get()
        AppHost.waitUntil("login button") { welcome.findViewById<View>(R.id.fragment_welcome_button_positive) != null }
        welcome.findViewById<View>(R.id.fragment_welcome_button_positive).performClick()
        AppHost.waitUntil("login page opened") { shadowOf(welcome).peekNextStartedActivityForResult() != null }
        AppHost.signIn(welcome, email, password)
        return Robolectric.buildActivity(MainActivity::class.java, waitForStart(MainActivity::class.java)).setup()
    }

    /** The main graph's current destination, by its id name. */
    fun destination(activity: Activity): String =
        Navigation.findNavController(activity, R.id.nav_host_fragment_activity_main).currentDestination!!.id
            .let { activity.resources.getResourceEntryName(it) }
}
