package app.home

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Resources
import android.location.Location
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AlertController
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import app.model.error.ErrorBodyDto
import app.home.remote.NetworkState
import com.drarerex.vomar.R
import com.drarerex.vomar.exception.CreateDigitalCardPincodeInvalidException
import com.drarerex.vomar.exception.CreateDigitalCardValidationException
import com.drarerex.vomar.exception.DaysOfMonthsValidFormat
import com.drarerex.vomar.exception.MonthValidFormat
import com.drarerex.vomar.exception.NotMajorAgeException
import com.drarerex.vomar.exception.OopsVomarException
import com.drarerex.vomar.exception.PincodeTooSimpleException
import com.drarerex.vomar.exception.VomarNetworkException
import com.drarerex.vomar.ui.storemap.customview.CoreStorePickerBottomSheetBehavior
import com.drarerex.vomar.ui.storemap.customview.CoreStorePickerRootLayout
import com.drarerex.vomar.welcome.WelcomeActivity
import k.a.b1.g2
import k.a.b1.m1
import kotlinx.coroutines.launch
import net.openid.appauth.AuthorizationException
import net.openid.appauth.RegistrationResponse
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.json.JSONObject
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Collections
import java.util.Comparator
import java.util.Locale
import java.util.Objects
import java.util.ServiceConfigurationError
import java.util.ServiceLoader
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicLong
import r.b.a
import r.b.b
import t.a.a.d_4

/**
 * Case-insensitive check for either app scheme; any other scheme, including http links, returns
 * false.
 */
fun String.isAppDeepLink(): Boolean {
    return lowercase(Locale.getDefault()).startsWith("shopapp://") || this.lowercase(Locale.getDefault()).startsWith("shopapp2://")
}

fun View.getMeasuredWidthOrDefault(defaultDp: Int): Int = this.measuredWidth ?: defaultDp.dpToPx

/**
 * Joda throws IllegalArgumentException when the text does not match the pattern, so callers must
 * catch it for untrusted input.
 */
fun String.parseDateTime2(datePattern: String): DateTime = DateTimeFormat.forPattern(datePattern).parseDateTime(this)

val Int.dpToPx: Int
    get() {
        // Uses the system density, not the view's context, and truncates toward zero, e.g. 10 dp
        // at density 2.625 gives 26.25, which becomes 26 px.
        val density = Resources.getSystem().displayMetrics.density
        return (this * density).toInt()
    }

fun SharedPreferences.loadAuthState(): o.a.a.b? {
    // A missing or empty stored value both yield null instead of being handed to the parser. The
    // key must match the one written by saveAuthState.
    val stateString: String = this.getString("_shared_pref_openid_auth_state", "")?.let {
        if (it.isNotEmpty()) {
            it
        } else {
            null
        }
    } ?: return null
    return o.a.a.b.h(stateString)
}

fun CoreStorePickerRootLayout.getBottomSheetBehavior(): CoreStorePickerBottomSheetBehavior<*> =
    CoreStorePickerBottomSheetBehavior.from(findViewById(R.id.store_picker_bottom_sheet))

/**
 * Rebuilds the whole auth state as JSON and stores it under the key loadAuthState reads. Optional
 * parts are written only when non-null, so a reload lacks them rather than holding nulls.
 */
fun o.a.a.b.saveAuthState(sharedPreferences: SharedPreferences) {
    sharedPreferences.edit {
        t.a.a.d_4.h("abcdedfasdf, serializing refreshToken")
        val state: JSONObject = JSONObject()
        k.c.x.a.W0(state, "refreshToken", a_4)
        k.c.x.a.W0(state, "scope", b)
        if (c != null) {
            k.c.x.a.T0(state, "config", c!!.b())
        }
        // A null or blank user id is stored as an empty string, never omitted.
        if (h == null || h!!.trim { it <= ' ' }.isEmpty()) {
            k.c.x.a.R0(state, "userId", "")
        } else {
            k.c.x.a.R0(state, "userId", h)
        }
        if (g != null) {
            k.c.x.a.T0(
                state,
                "mAuthorizationException",
                g!!.h()
            )
        }
        if (d_4 != null) {
            k.c.x.a.T0(
                state,
                "lastAuthorizationResponse",
                d_4!!.b()
            )
        }
        // The token response is stored together with the request that produced it, so a reload has
        // the token's configuration and client id too.
        if (e != null) {
            val tokenResponse = e!!
            val tokenJson = JSONObject()
            val tokenRequest = tokenResponse.b
            val requestJson = JSONObject()
            k.c.x.a.T0(requestJson, "configuration", tokenRequest.b.b())
            k.c.x.a.R0(requestJson, "clientId", tokenRequest.d)
            k.c.x.a.W0(requestJson, "nonce", tokenRequest.c)
            k.c.x.a.R0(requestJson, "grantType", tokenRequest.e)
            k.c.x.a.U0(requestJson, "redirectUri", tokenRequest.f)
            k.c.x.a.W0(requestJson, "scope", tokenRequest.h)
            k.c.x.a.W0(requestJson, "authorizationCode", tokenRequest.g)
            k.c.x.a.W0(requestJson, "refreshToken", tokenRequest.i)
            k.c.x.a.T0(requestJson, "additionalParameters", k.c.x.a.I0(tokenRequest.k))
            k.c.x.a.T0(tokenJson, "request", requestJson)
            k.c.x.a.W0(tokenJson, "token_type", tokenResponse.c)
            k.c.x.a.W0(tokenJson, "access_token", tokenResponse.d)
            k.c.x.a.V0(tokenJson, "expires_at", tokenResponse.e)
            k.c.x.a.W0(tokenJson, "id_token", tokenResponse.f)
            k.c.x.a.W0(tokenJson, "refresh_token", tokenResponse.g)
            k.c.x.a.W0(tokenJson, "scope", tokenResponse.h)
            k.c.x.a.T0(tokenJson, "additionalParameters", k.c.x.a.I0(tokenResponse.i))
            k.c.x.a.T0(
                state,
                "mLastTokenResponse",
                tokenJson
            )
        }
        val registrationResponse: RegistrationResponse? = f_3
        if (registrationResponse != null) {
            val registrationJson = JSONObject()
            k.c.x.a.T0(registrationJson, "request", registrationResponse.b.a())
            k.c.x.a.R0(registrationJson, "client_id", registrationResponse.c)
            k.c.x.a.V0(registrationJson, "client_id_issued_at", registrationResponse.d)
            k.c.x.a.W0(registrationJson, "client_secret", registrationResponse.e)
            k.c.x.a.V0(registrationJson, "client_secret_expires_at", registrationResponse.f)
            k.c.x.a.W0(registrationJson, "registration_access_token", registrationResponse.g)
            k.c.x.a.U0(registrationJson, "registration_client_uri", registrationResponse.h)
            k.c.x.a.W0(registrationJson, "token_endpoint_auth_method", registrationResponse.i)
            k.c.x.a.T0(registrationJson, "additionalParameters", k.c.x.a.I0(registrationResponse.j))
            k.c.x.a.T0(state, "lastRegistrationResponse", registrationJson)
        }
        // The edit block applies asynchronously by default and replaces any previously stored
        // state as a whole.
        putString(
            "_shared_pref_openid_auth_state",
            state.toString()
        )
    }
}

fun Exception.showErrorDialog(
    activity: Activity?,
    callback: (() -> Unit)? = null
) {
    // Without an activity nothing is shown and the callback never runs.
    activity ?: return

    val errorMessage: String? = when (this) {
        is VomarNetworkException -> {
            // Whatever the body parses to, this branch always shows the standard message; a parse
            // failure is only logged.
            try {
                Objects.requireNonNull(d.f.e.i_2().b(message, ErrorBodyDto::class.java))
            } catch (ex: Exception) {
                d_4.e(ex, "error while parsing m-wise error response")
            }
            activity.getString(R.string.standard_error_message)
        }
        is OopsVomarException -> {
            message
        }
        is CreateDigitalCardValidationException -> {
            message
        }
        is NotMajorAgeException -> {
            message
        }
        is MonthValidFormat -> {
            message
        }
        is DaysOfMonthsValidFormat -> {
            message
        }
        is PincodeTooSimpleException -> {
            message
        }
        is CreateDigitalCardPincodeInvalidException -> {
            message
        }

        is AuthorizationException -> {
            // Only error code 2002 gets the stale-refresh-token text; every other authorization
            // error gets the standard message.
            if (p == 2002) {
                activity.getString(R.string.dialog_message_refresh_token_is_stale)
            } else {
                activity.getString(R.string.standard_error_message)
            }
        }
        else -> {
            activity.getString(R.string.standard_error_message)
        }
    }
    activity.showAlertDialog("Oeps...", errorMessage, callback)
}

/**
 * False for any other exception type, whatever its code.
 */
fun Exception.hasNetworkErrorCode(statusErrorCode: Int) = this is VomarNetworkException && statusCode == statusErrorCode

fun Context.showAlertDialog(
    title: String?,
    message: String?,
    callback: (() -> Unit)? = null
) {
    val builder = h.b.c.g_2.a(this)
    val params: AlertController.b = builder.a
    params.d = title
    params.f = message
    params.g = "OK"
    // The callback is bound only to the OK button listener.
    params.h = DialogInterface.OnClickListener { _, _ ->
        callback?.invoke()
    }
    builder.d()
}

fun createPlatformAdapter(): m1 {
    return if (g2.d == null) {
        g2()
    } else {
        k.a.b1.j_2()
    }
}

fun Fragment.launchInLifecycleScope(
    runOn: List<*>? = null,
    shouldRun: ((Any?, Any?) -> Any?)? = null,
    onLog: ((Any?) -> Unit)? = null,
    runThis: (Any?) -> Unit
) {
    // Runs in the fragment's lifecycleScope, so the work is cancelled when that lifecycle is
    // destroyed.
    lifecycleScope.launch {
        runInLifecycleBlock(onLog, runThis, runOn, this@launchInLifecycleScope, shouldRun)
    }
}

fun distanceInMetersBetween(
    toLatitude: Double,
    toLongitude: Double,
    latitude: Double?,
    longitude: Double?
): Int {
    // Location.distanceBetween writes the distance into the first slot. Both origin coordinates
    // must be non-null, or !! throws.
    val results: FloatArray = floatArrayOf(-1.0f)
    Location.distanceBetween(
        latitude!!,
        longitude!!,
        toLatitude,
        toLongitude,
        results
    )
    // Truncated to whole metres, e.g. 152.9 m becomes 152.
    return results[0].toInt()
}

fun h.r.a0<NetworkState>.postRepositoryError(exception: Exception) {
    d_4.e(exception, "error in VomarCustomerRepository")
    // The message is the cause's cause message, else the cause message, else null. The exception's
    // own message is never used.
    l(
        NetworkState.failed(
            exception.cause?.let {
                it.cause?.message ?: it.message
            } ?: exception.cause?.message,
            exception
        )
    )
}

fun formatDutchNumber(digitToFormat: String): String {
    return try {
        // nl-NL groups with '.', e.g. "1234567.89" becomes "1.234.567". FLOOR rounds toward
        // negative infinity, so "-1.5" becomes "-2".
        val df = NumberFormat.getInstance(Locale("nl", "NL")) as DecimalFormat
        df.isGroupingUsed = true
        df.isParseBigDecimal = true
        df.roundingMode = RoundingMode.FLOOR
        df.groupingSize = 3
        df.minimumFractionDigits = 0
        df.maximumFractionDigits = 0
        df.format(BigDecimal(digitToFormat))
    } catch (err: Exception) {
        d_4.e(err, "Invalid  format not conform to BigDecimal")
        ""
    }
}

fun Activity.startActivityAndFinish(clazz: Class<out h.b.c.h_2>) {
    startActivity(Intent(this, clazz))
    // Finishing after starting removes this activity from the back stack.
    finish()
}

fun openDeepLinkInActivity(
    currentActivity: Activity,
    deepLinkUrl: String,
    activityToGoToClazz: Class<WelcomeActivity>
) {
    val newActivityIntent = Intent(currentActivity, activityToGoToClazz)
    // CLEAR_TASK with NEW_TASK drops the existing task, so the target becomes the only activity
    // and back leaves the app.
    newActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
    newActivityIntent.action = Intent.ACTION_VIEW
    newActivityIntent.data = Uri.parse(deepLinkUrl)
    currentActivity.startActivity(newActivityIntent)
}

fun NavController.navigateToWebIfAvailable(navDirections: h.u.n_2) {
    // only navigate when the current destination has the home-to-web action
    c()?.e(R.id.action_navigation_home_to_navigation_web) ?: return
    h(navDirections)
}

/**
 * Returns true when source is a Callable and the subscriber has been fully served here; false
 * means the caller must subscribe normally. Both Callables run synchronously on the calling
 * thread.
 */
@Suppress("UNCHECKED_CAST")
fun <T, R> trySubscribeMappedScalar(
    source: a<T>,
    subscriber: b<in R>,
    mapper: k.c.v.d_2<in T, out a<out R>>
): Boolean {
    val emptySubscription = k.c.w.i.d_2.INSTANCE
    if (source is Callable<*>) {
        val value: Any?
        try {
            value = source.call()
        } catch (ex: Throwable) {
            // Fatal errors are rethrown; any other error goes to the subscriber.
            throwIfFatal(ex)
            // The subscriber always gets h(...) before a(...) or b(), so it has a subscription
            // before any terminal signal.
            subscriber.h(emptySubscription)
            subscriber.a(ex)
            return true
        }
        // A null value completes the subscriber without calling the mapper.
        if (value == null) {
            subscriber.h(emptySubscription)
            subscriber.b()
            return true
        }
        val mapped: a<out R>
        try {
            mapped = Objects.requireNonNull(mapper.d(value as T), "The mapper returned a null Publisher")
        } catch (ex: Throwable) {
            throwIfFatal(ex)
            subscriber.h(emptySubscription)
            subscriber.a(ex)
            return true
        }
        if (mapped is Callable<*>) {
            val mappedValue: Any?
            try {
                mappedValue = mapped.call()
            } catch (ex: Throwable) {
                throwIfFatal(ex)
                subscriber.h(emptySubscription)
                subscriber.a(ex)
                return true
            }
            if (mappedValue == null) {
                subscriber.h(emptySubscription)
                subscriber.b()
                return true
            }
            subscriber.h(k.c.w.i.e(subscriber, mappedValue as R))
        } else {
            // A non-Callable mapped source is subscribed directly with the same subscriber.
            mapped.a(subscriber)
        }
        return true
    }
    return false
}

// returns the value before the addition
fun addRequested(requested: AtomicLong, amount: Long): Long {
    // Compare-and-set loop retries when another thread changed the count. Long.MAX_VALUE marks
    // unbounded and is never changed. E.g. current 5, amount 3 stores 8 and returns 5.
    var current: Long
    do {
        current = requested.get()
        if (current == Long.MAX_VALUE) {
            return Long.MAX_VALUE
        }
    } while (!requested.compareAndSet(current, addCapped(current, amount)))
    return current
}

fun emptyDisposable(): k.c.t.b {
    val emptyAction: Runnable = k.c.w.b.a.b
    return k.c.t.c(emptyAction)
}

fun <T : Any> loadProviders(
    providerClass: Class<T>,
    hardcodedClasses: Iterable<Class<*>>,
    classLoader: ClassLoader,
    priorityAccessor: k.a.w0<T>
): List<T> {
    var isAndroid = false
    try {
        // Checks for the class without initializing it; its presence marks an Android runtime.
        Class.forName("android.app.Application", false, classLoader)
        isAndroid = true
    } catch (ex: Exception) {
        // not running on Android
    }
    val candidates: Iterable<T>
    if (isAndroid) {
        // on Android the given classes are instantiated directly instead of using ServiceLoader
        val instances = ArrayList<T>()
        candidates = instances
        for (candidateClass in hardcodedClasses) {
            val instance: T
            try {
                // A failure for any one class aborts the whole load.
                instance = candidateClass.asSubclass(providerClass).getConstructor().newInstance()
            } catch (ex: Throwable) {
                throw ServiceConfigurationError(
                    String.format("Provider %s could not be instantiated %s", candidateClass.name, ex),
                    ex
                )
            }
            instances.add(instance)
        }
    } else {
        val serviceLoader = ServiceLoader.load(providerClass, classLoader)
        // If the given loader finds nothing, the thread context class loader is tried.
        candidates = if (!serviceLoader.iterator().hasNext()) {
            ServiceLoader.load(providerClass)
        } else {
            serviceLoader
        }
    }
    val providers = ArrayList<T>()
    for (candidate in candidates) {
        // Candidates the accessor rejects are dropped before sorting.
        if (!priorityAccessor.a(candidate)) {
            continue
        }
        providers.add(candidate)
    }
    // reverseOrder makes the list highest priority first; equal priorities are ordered by class
    // name, descending.
    Collections.sort(providers, Collections.reverseOrder(Comparator<T> { first, second ->
        val priorityDifference = priorityAccessor.b(first) - priorityAccessor.b(second)
        if (priorityDifference != 0) {
            priorityDifference
        } else {
            first.javaClass.name.compareTo(second.javaClass.name)
        }
    }))
    // Callers get a read-only list.
    return Collections.unmodifiableList(providers)
}

// returns the remaining requested amount
fun subtractProduced(requested: AtomicLong, produced: Long): Long {
    var current: Long
    var remaining: Long
    do {
        // Long.MAX_VALUE means unbounded and is left as is. E.g. requested 10, produced 4 leaves
        // 6.
        current = requested.get()
        if (current == Long.MAX_VALUE) {
            return Long.MAX_VALUE
        }
        remaining = current - produced
        // Producing more than requested is reported through k.c.x.a.O0 and the count is clamped to
        // zero.
        if (remaining < 0L) {
            k.c.x.a.O0(IllegalStateException("More produced than requested: $remaining"))
            remaining = 0L
        }
    } while (!requested.compareAndSet(current, remaining))
    return remaining
}

fun nextPowerOfTwo(value: Int): Int {
    // Smallest power of two at least value, for 1..2^30, e.g. 5 gives 8 and 8 gives 8. 0 and 1
    // give 1.
    return 1 shl (32 - Integer.numberOfLeadingZeros(value - 1))
}

// rethrows errors that must never be swallowed
fun throwIfFatal(error: Throwable) {
    // Any other Throwable returns normally so the caller can deliver it.
    if (error is VirtualMachineError) {
        throw error
    }
    if (error is ThreadDeath) {
        throw error
    }
    if (error is LinkageError) {
        throw error
    }
}

// sum that saturates at Long.MAX_VALUE on overflow
fun addCapped(first: Long, second: Long): Long {
    // Assumes both operands are non-negative; a negative sum is taken as overflow, e.g.
    // Long.MAX_VALUE - 1 plus 2 gives Long.MAX_VALUE.
    val sum = first + second
    return if (sum < 0L) Long.MAX_VALUE else sum
}
