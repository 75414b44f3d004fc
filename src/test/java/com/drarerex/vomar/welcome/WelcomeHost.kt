package com.drarerex.vomar.welcome

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.Navigation
import com.drarerex.vomar.R
import com.drarerex.vomar.support.AppHost
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** What the welcome tests do on the screens: open Welcome, sign in, read the screen, type, dialogs. */
object WelcomeHost {

    fun openWelcome(intent: Intent? = null): WelcomeActivity =
        Robolectric.buildActivity(WelcomeActivity::class.java, intent).setup().get()

    /** The welcome screen's log-in button, then the browser step, as [email]. */
    fun signIn(welcome: WelcomeActivity, email: String, password: String) {
        waitForDiscovery()
        welcome.findViewById<View>(R.id.fragment_welcome_button_positive).performClick()
        AppHost.waitUntil("login page opened") { shadowOf(welcome).peekNextStartedActivityForResult() != null }
        AppHost.signIn(welcome, email, password)
    }

    fun waitForDiscovery() = AppHost.waitUntil("discovery stored") {
        org.koin.core.context.GlobalContext.get().get<android.content.SharedPreferences>()
            .getString("_shared_pref_openid_auth_state", null) != null
    }

    /** A verified user without a customer record signs in and lands on the pick-card screen. */
    fun onPickCard(): WelcomeActivity {
        val welcome = openWelcome()
        signIn(welcome, "kees.bakker@example.nl", "welkom03")
        waitFor(welcome, R.id.pick_card_navigation)
        return welcome
    }

    fun screen(activity: Activity, host: Int = R.id.nav_host_fragment_activity_welcome): Int? =
        Navigation.findNavController(activity, host).currentDestination?.id

    fun waitFor(activity: Activity, destination: Int, timeoutMs: Long = 10_000, host: Int = R.id.nav_host_fragment_activity_welcome) =
        AppHost.waitUntil(activity.resources.getResourceEntryName(destination), timeoutMs) { screen(activity, host) == destination }

    fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun type(activity: Activity, vararg fields: Pair<Int, String>) {
        for ((id, text) in fields) activity.findViewById<EditText>(id).setText(text)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The four one-character boxes of a code. */
    fun typeCode(activity: Activity, code: String, ids: List<Int>) =
        type(activity, *ids.zip(code.map { it.toString() }).toTypedArray())

    /** Waits for a new dialog, checks its message, and closes it with its button. */
    fun dialogSays(message: String) {
        AppHost.waitUntil("dialog: $message") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(message, dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.reset()
    }

    val CODE_BOXES = listOf(R.id.placeholder_one, R.id.placeholder_two, R.id.placeholder_three, R.id.placeholder_four)
}
