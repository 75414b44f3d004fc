package com.drarerex.vomar.support

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import net.openid.appauth.AuthorizationManagementActivity
import net.openid.appauth.RedirectUriReceiverActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandIns
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The host's part in a test (what the phone, the browser and the user do): the stand-in servers,
 * running the main looper, the browser step of sign-in, launching the activity the app started.
 */
object AppHost {

    private const val BROWSER = "org.standin.browser"

    /**
     * Call in @Before, before launching an activity: starts the stand-ins once per JVM (and sets
     * the vomar.* system properties), puts their data back to the seed, and installs a browser
     * that AppAuth can pick. The Application is already created then, but it reads no URL: the
     * Koin singletons that do are made on first use.
     */
    @JvmStatic
    fun start() {
        StandIns.startAll()
        StandIns.reset()
        installBrowser()
        // A phone starts each run in a new process; Robolectric keeps static fields from the test
        // before, so the app's connectivity checker (made once in VomarApplication) is made anew.
        app.memory.ConnectivityChecker.instance = app.memory.ConnectivityChecker(RuntimeEnvironment.getApplication())
        networkBroadcast()
    }

    /**
     * The system's sticky connectivity broadcast (a phone has it from boot): the app's connectivity
     * checker (app.memory.ConnectivityChecker) gets it when it registers and reads the network state from
     * ConnectivityManager; sent again after a change made through shadowOf(ConnectivityManager).
     */
    @JvmStatic
    fun networkBroadcast() {
        @Suppress("DEPRECATION")
        RuntimeEnvironment.getApplication().sendStickyBroadcast(Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A package with a full-browser VIEW filter (http + https), as AppAuth's BrowserSelector wants. */
    @JvmStatic
    fun installBrowser() {
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        pm.installPackage(PackageInfo().apply {
            packageName = BROWSER
            versionName = "1.0"
            @Suppress("DEPRECATION")
            signatures = arrayOf(Signature(ByteArray(32) { it.toByte() }))
            applicationInfo = ApplicationInfo().apply { packageName = BROWSER }
        })
        val component = ComponentName(BROWSER, "$BROWSER.Browser")
        pm.addActivityIfNotPresent(component)
        pm.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addCategory(Intent.CATEGORY_BROWSABLE)
            addDataScheme("http")
            addDataScheme("https")
        })
    }

    /**
     * Runs the main looper while background work (HTTP calls, AppAuth's tasks, coroutines on IO)
     * goes on, moving the clock along with real time, until [condition] holds. Fails after
     * [timeoutMs] of real time.
     */
    @JvmStatic
    fun waitUntil(what: String, timeoutMs: Long = 10_000, condition: () -> Boolean) {
        // System time calls are Robolectric's clock here, so the bound is counted in steps.
        for (step in 0..timeoutMs / 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out after $timeoutMs ms waiting for $what")
    }

    /** Runs the main looper over [millis] of clock, with the same real time for background work. */
    @JvmStatic
    fun runFor(millis: Long) {
        for (step in 0 until millis / 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * If [from] started an activity of this app, launches it with that intent (as the system would)
     * and returns it; null when nothing was started.
     */
    @JvmStatic
    fun launchNext(from: Activity): Activity? {
        val intent = shadowOf(from).nextStartedActivity ?: return null
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * The browser's part of sign-in. [activity] has started AppAuth's authorization activity for a
     * result (request code 914): that opens the browser on the stand-in's page; the page is filled
     * in with [email] and [password] (a new account when [register]), and the redirect it answers
     * with goes back through AppAuth's RedirectUriReceiverActivity, so that the result reaches
     * [activity].onActivityResult. Returns the redirect URI (shopapp://auth/callback?code=...).
     */
    @JvmStatic
    @JvmOverloads
    fun signIn(activity: Activity, email: String, password: String, register: Boolean = false): String {
        val started = shadowOf(activity).nextStartedActivityForResult
            ?: throw AssertionError("${activity.javaClass.simpleName} started no activity for a result")
        val management = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, started.intent).setup()
        val browser = shadowOf(management.get()).nextStartedActivity
            ?: throw AssertionError("AppAuth opened no browser")
        val page = browser.dataString!!
        val redirect = if (register) StandIns.register(page, email, password) else StandIns.signIn(page, email, password)
        management.pause().stop()

        val receiver = Robolectric.buildActivity(
            RedirectUriReceiverActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(redirect))
        ).create()
        val handling = shadowOf(receiver.get()).nextStartedActivity
        management.newIntent(handling).restart().resume()
        val result = shadowOf(management.get())
        shadowOf(activity).receiveResult(started.intent, result.resultCode, result.resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        return redirect
    }

    /** The text of the visible TextViews (and Buttons) of the activity's window, in layout order. */
    @JvmStatic
    fun screenText(activity: Activity): List<String> {
        val lines = mutableListOf<String>()
        fun walk(view: View) {
            if (!view.isShown) return
            if (view is TextView && view.text.isNotBlank()) lines += view.text.toString()
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        return lines
    }

    /** Draws the activity's window into a PNG file (needs @GraphicsMode(NATIVE)). */
    @JvmStatic
    fun screenshot(activity: Activity, file: File): File {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
