/*
 * Gathers top-level helpers for the Android app: persisting and restoring the OpenID auth state in
 * shared preferences, turning exceptions into alert dialogs, running fragment coroutines with
 * error routing, and small formatting, unit-conversion and navigation helpers. The saved auth
 * state is one JSON string under a single preference key, written by saveAuthState and read back
 * by loadAuthState, so both must agree on that key. Errors from coroutines started through
 * launchInLifecycleScope flow into runInLifecycleBlock and then either to a caller-given handler
 * or to showErrorDialog and showAlertDialog. The lower half holds reactive-streams request
 * accounting and provider loading, where requested counts live in a shared AtomicLong and
 * Long.MAX_VALUE means unbounded.
 */
@file:JvmName("AppExtensionsKt")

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
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import com.google.gson.Gson
import net.openid.appauth.AuthState
import app.auth.openid.UserIdMapper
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
import kotlinx.coroutines.CancellationException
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
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Function
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.subscriptions.EmptySubscription
import io.reactivex.internal.subscriptions.ScalarSubscription
import io.reactivex.plugins.RxJavaPlugins
import org.reactivestreams.Publisher
import org.reactivestreams.Subscriber
import timber.log.Timber

fun String.isAppDeepLink(): Boolean {
    return lowercase(Locale.getDefault()).startsWith("shopapp://") || this.lowercase(Locale.getDefault()).startsWith("shopapp2://")
}

/**
 * Before layout measuredWidth is 0, so the fallback is used; with a density of 2.0 a default of
 * 100 dp gives 200 px.
 */
fun View.getMeasuredWidthOrDefault(defaultDp: Int): Int = this.measuredWidth.takeIf { it > 0 } ?: defaultDp.dpToPx

fun String.parseDateTime(datePattern: String): DateTime = DateTimeFormat.forPattern(datePattern).parseDateTime(this)

/**
 * Uses the system display density rather than a context's, and truncates: 3 dp at density 1.5 is
 * 4.5, giving 4 px.
 */
val Int.dpToPx: Int
    get() {
        val density = Resources.getSystem().displayMetrics.density
        return (this * density).toInt()
    }

/**
 * Reads the key that saveAuthState writes; a missing or empty string yields null instead of a
 * deserialized state.
 */
fun SharedPreferences.loadAuthState(): AuthState? {
    val stateString: String = this.getString("_shared_pref_openid_auth_state", "")?.let {
        if (it.isNotEmpty()) {
            it
        } else {
            null
        }
    } ?: return null
    return AuthState.jsonDeserialize(stateString)
}

fun CoreStorePickerRootLayout.getBottomSheetBehavior(): CoreStorePickerBottomSheetBehavior<*> =
    CoreStorePickerBottomSheetBehavior.from(findViewById(R.id.store_picker_bottom_sheet))

/**
 * The JSON is built inside the edit block, whose changes are applied only after the block returns,
 * so an exception while building leaves the stored state untouched.
 */
fun AuthState.saveAuthState(sharedPreferences: SharedPreferences) {
    sharedPreferences.edit {
        Timber.d("abcdedfasdf, serializing refreshToken")
        val state: JSONObject = JSONObject()
        // putIfNotNull leaves out absent fields and stores Uri values as strings, so a reader must
        // treat every such key as optional.
        putIfNotNull(state, "refreshToken", refreshToken)
        putIfNotNull(state, "scope", scope)
        if (authorizationServiceConfiguration != null) {
            put(state, "config", authorizationServiceConfiguration!!.toJson())
        }
        // The mWise user id comes with the token response (its extra parameter "userId"). A null
        // or blank user id is stored as an empty string, never omitted.
        val userId = UserIdMapper.INSTANCE.apply(this@saveAuthState) as String?
        if (userId == null || userId.trim { it <= ' ' }.isEmpty()) {
            put(state, "userId", "")
        } else {
            put(state, "userId", userId)
        }
        if (authorizationException != null) {
            put(
                state,
                "mAuthorizationException",
                authorizationException!!.toJson()
            )
        }
        if (lastAuthorizationResponse != null) {
            put(
                state,
                "lastAuthorizationResponse",
                lastAuthorizationResponse!!.jsonSerialize()
            )
        }
        // The token response is written field by field under its own key, with its request nested
        // inside, rather than through a single serialize call.
        if (lastTokenResponse != null) {
            val tokenResponse = lastTokenResponse!!
            val tokenJson = JSONObject()
            val tokenRequest = tokenResponse.request
            val requestJson = JSONObject()
            put(requestJson, "configuration", tokenRequest.configuration.toJson())
            put(requestJson, "clientId", tokenRequest.clientId)
            putIfNotNull(requestJson, "nonce", tokenRequest.nonce)
            put(requestJson, "grantType", tokenRequest.grantType)
            putIfNotNull(requestJson, "redirectUri", tokenRequest.redirectUri)
            putIfNotNull(requestJson, "scope", tokenRequest.scope)
            putIfNotNull(requestJson, "authorizationCode", tokenRequest.authorizationCode)
            putIfNotNull(requestJson, "refreshToken", tokenRequest.refreshToken)
            put(requestJson, "additionalParameters", mapToJsonObject(tokenRequest.additionalParameters))
            put(tokenJson, "request", requestJson)
            putIfNotNull(tokenJson, "token_type", tokenResponse.tokenType)
            putIfNotNull(tokenJson, "access_token", tokenResponse.accessToken)
            putIfNotNull(tokenJson, "expires_at", tokenResponse.accessTokenExpirationTime)
            putIfNotNull(tokenJson, "id_token", tokenResponse.idToken)
            putIfNotNull(tokenJson, "refresh_token", tokenResponse.refreshToken)
            putIfNotNull(tokenJson, "scope", tokenResponse.scope)
            put(tokenJson, "additionalParameters", mapToJsonObject(tokenResponse.additionalParameters))
            put(
                state,
                "mLastTokenResponse",
                tokenJson
            )
        }
        // Copied to a local so the null check and the following reads use the same response
        // object.
        val registrationResponse: RegistrationResponse? = lastRegistrationResponse
        if (registrationResponse != null) {
            val registrationJson = JSONObject()
            put(registrationJson, "request", registrationResponse.request.jsonSerialize())
            put(registrationJson, "client_id", registrationResponse.clientId)
            putIfNotNull(registrationJson, "client_id_issued_at", registrationResponse.clientIdIssuedAt)
            putIfNotNull(registrationJson, "client_secret", registrationResponse.clientSecret)
            putIfNotNull(registrationJson, "client_secret_expires_at", registrationResponse.clientSecretExpiresAt)
            putIfNotNull(registrationJson, "registration_access_token", registrationResponse.registrationAccessToken)
            putIfNotNull(registrationJson, "registration_client_uri", registrationResponse.registrationClientUri)
            putIfNotNull(registrationJson, "token_endpoint_auth_method", registrationResponse.tokenEndpointAuthMethod)
            put(registrationJson, "additionalParameters", mapToJsonObject(registrationResponse.additionalParameters))
            put(state, "lastRegistrationResponse", registrationJson)
        }
        // Written last, as one string, so the preference holds either the previous state or the
        // complete new one.
        putString(
            "_shared_pref_openid_auth_state",
            state.toString()
        )
    }
}

/**
 * A null activity shows nothing. Messages of the listed validation exceptions are shown as they
 * are, the network exception and unknown types fall back to the standard error text, and the
 * callback runs when OK is tapped.
 */
fun Exception.showErrorDialog(
    activity: Activity?,
    callback: (() -> Unit)? = null
) {
    activity ?: return

    val errorMessage: String? = when (this) {
        is VomarNetworkException -> {
            // The parsed body does not change what is shown; a body that fails to parse or parses
            // to null is only logged.
            try {
                Objects.requireNonNull(Gson().fromJson(message, ErrorBodyDto::class.java))
            } catch (ex: Exception) {
                Timber.e(ex, "error while parsing m-wise error response")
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
            // Code 2002 selects the stale-refresh-token message; every other authorization error
            // code gets the standard text.
            if (code == 2002) {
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
 * True only for the network exception type whose statusCode equals the given value; checking 401
 * against any other exception gives false.
 */
fun Exception.hasNetworkErrorCode(statusErrorCode: Int) = this is VomarNetworkException && statusCode == statusErrorCode

fun Context.showAlertDialog(
    title: String?,
    message: String?,
    callback: (() -> Unit)? = null
) {
    val builder = AlertDialog.Builder(this)
    builder.setTitle(title)
    builder.setMessage(message)
    // The dialog's only button is the positive one, so the callback runs when the user confirms,
    // not when the dialog is cancelled in another way.
    builder.setPositiveButton("OK", DialogInterface.OnClickListener { _, _ ->
        callback?.invoke()
    })
    builder.show()
}

/**
 * The coroutine runs in the fragment's lifecycleScope, so it is cancelled when the fragment's
 * lifecycle is destroyed.
 */
fun Fragment.launchInLifecycleScope(
    handledExceptions: List<Class<out Exception>>? = null,
    errorHandler: (suspend (Exception) -> Unit)? = null,
    onLog: ((Any?) -> Unit)? = null,
    action: suspend () -> Unit
) {
    lifecycleScope.launch {
        runInLifecycleBlock(onLog, action, handledExceptions, this@launchInLifecycleScope, errorHandler)
    }
}

/**
 * Runs [action]; an exception of one of the [handledExceptions] types (any type when [handledExceptions] is null) goes to
 * [errorHandler] when there is one, any other is shown in the error dialog.
 */
suspend fun runInLifecycleBlock(
    onLog: ((Any?) -> Unit)?,
    action: suspend () -> Unit,
    handledExceptions: List<Class<out Exception>>?,
    fragment: Fragment,
    errorHandler: (suspend (Exception) -> Unit)?
) {
    try {
        action()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // onLog sees every non-cancellation exception, whether it is then handled or shown.
        onLog?.invoke(e)
        // With no errorHandler every exception goes to the dialog, even one whose type is listed
        // in handledExceptions.
        if (errorHandler != null && (handledExceptions == null || handledExceptions.any { it.isInstance(e) })) {
            errorHandler(e)
        } else {
            e.showErrorDialog(fragment.activity)
        }
    }
}

/**
 * latitude and longitude must not be null; the !! turns a null into a NullPointerException.
 */
fun distanceInMetersBetween(
    toLatitude: Double,
    toLongitude: Double,
    latitude: Double?,
    longitude: Double?
): Int {
    val results: FloatArray = floatArrayOf(-1.0f)
    Location.distanceBetween(
        latitude!!,
        longitude!!,
        toLatitude,
        toLongitude,
        results
    )
    // Truncates toward zero, so 12.9 m becomes 12.
    return results[0].toInt()
}

/**
 * postValue may be called from a background thread; if several values are posted before dispatch,
 * observers see only the last.
 */
fun MutableLiveData<NetworkState>.postRepositoryError(exception: Exception) {
    Timber.e(exception, "error in VomarCustomerRepository")
    // The message is the cause's cause message, else the cause message, else the exception's own
    // message.
    postValue(
        NetworkState.failed(
            exception.cause?.let {
                it.cause?.message ?: it.message
            } ?: exception.message,
            exception
        )
    )
}

/**
 * Uses the Dutch locale with grouping by 3 and no fraction digits, rounding toward negative
 * infinity: "1234567.89" gives "1.234.567" and "-1.5" gives "-2".
 */
fun formatDutchNumber(digitToFormat: String): String {
    return try {
        val df = NumberFormat.getInstance(Locale("nl", "NL")) as DecimalFormat
        df.isGroupingUsed = true
        df.isParseBigDecimal = true
        df.roundingMode = RoundingMode.FLOOR
        df.groupingSize = 3
        df.minimumFractionDigits = 0
        df.maximumFractionDigits = 0
        df.format(BigDecimal(digitToFormat))
    } catch (err: Exception) {
        // Any text BigDecimal cannot parse ends here and yields an empty string.
        Timber.e(err, "Invalid  format not conform to BigDecimal")
        ""
    }
}

fun Activity.startActivityAndFinish(clazz: Class<out AppCompatActivity>) {
    // The new activity is started before this one finishes, so the task always has an activity to
    // show.
    startActivity(Intent(this, clazz))
    finish()
}

fun openDeepLinkInActivity(
    currentActivity: Activity,
    deepLinkUrl: String,
    activityToGoToClazz: Class<WelcomeActivity>
) {
    val newActivityIntent = Intent(currentActivity, activityToGoToClazz)
    // Clearing the task makes the new activity the only one left, so Back does not return to the
    // previous screens.
    newActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
    // ACTION_VIEW plus the parsed data Uri lets the target read the link as it would read one
    // opened from outside the app.
    newActivityIntent.action = Intent.ACTION_VIEW
    newActivityIntent.data = Uri.parse(deepLinkUrl)
    currentActivity.startActivity(newActivityIntent)
}

fun NavController.navigateToWebIfAvailable(navDirections: NavDirections) {
    // only navigate when the current destination has the home-to-web action
    currentDestination?.getAction(R.id.action_navigation_home_to_navigation_web) ?: return
    // The check is on that fixed action id, whatever navDirections holds; without it navigate
    // would throw when the current destination lacks the action.
    navigate(navDirections)
}

/**
 * Returns false when source is not a Callable, leaving the caller to subscribe normally; true
 * means the subscriber has been given a subscription and its signals.
 */
@Suppress("UNCHECKED_CAST")
fun <T, R> trySubscribeMappedScalar(
    source: Publisher<T>,
    subscriber: Subscriber<in R>,
    mapper: Function<in T, out Publisher<out R>>
): Boolean {
    val emptySubscription = EmptySubscription.INSTANCE
    if (source is Callable<*>) {
        val value: Any?
        try {
            value = source.call()
        } catch (ex: Throwable) {
            throwIfFatal(ex)
            // The subscriber always gets onSubscribe before onError or onComplete, so it has a subscription
            // before any terminal signal.
            subscriber.onSubscribe(emptySubscription)
            subscriber.onError(ex)
            return true
        }
        // A null value from a callable source means empty, so the subscriber just completes
        // without calling the mapper.
        if (value == null) {
            subscriber.onSubscribe(emptySubscription)
            subscriber.onComplete()
            return true
        }
        val mapped: Publisher<out R>
        try {
            mapped = Objects.requireNonNull(mapper.apply(value as (T & Any)), "The mapper returned a null Publisher")
        } catch (ex: Throwable) {
            throwIfFatal(ex)
            subscriber.onSubscribe(emptySubscription)
            subscriber.onError(ex)
            return true
        }
        // A callable mapped publisher is read at once and wrapped in a ScalarSubscription that
        // emits that single value on request; any other is subscribed directly.
        if (mapped is Callable<*>) {
            val mappedValue: Any?
            try {
                mappedValue = mapped.call()
            } catch (ex: Throwable) {
                throwIfFatal(ex)
                subscriber.onSubscribe(emptySubscription)
                subscriber.onError(ex)
                return true
            }
            if (mappedValue == null) {
                subscriber.onSubscribe(emptySubscription)
                subscriber.onComplete()
                return true
            }
            subscriber.onSubscribe(ScalarSubscription(subscriber, mappedValue as R))
        } else {
            mapped.subscribe(subscriber)
        }
        return true
    }
    return false
}

// returns the value before the addition
fun addRequested(requested: AtomicLong, amount: Long): Long {
    var current: Long
    do {
        current = requested.get()
        if (current == Long.MAX_VALUE) {
            return Long.MAX_VALUE
        }
    } while (!requested.compareAndSet(current, addCapped(current, amount)))
    return current
}

/**
 * Disposing it runs an empty action, so it only records that dispose was called.
 */
fun emptyDisposable(): Disposable {
    val emptyAction: Runnable = Functions.EMPTY_RUNNABLE
    return Disposables.fromRunnable(emptyAction)
}

fun <T : Any> loadProviders(
    providerClass: Class<T>,
    hardcodedClasses: Iterable<Class<*>>,
    classLoader: ClassLoader,
    priorityAccessor: PriorityAccessor<T>
): List<T> {
    var isAndroid = false
    try {
        // The class is looked up without being initialized, only to detect whether the Android
        // framework is present.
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
                // Every given class needs a public no-argument constructor and must be a subtype
                // of providerClass, otherwise loading stops with ServiceConfigurationError.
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
        // If the given class loader finds no providers, ServiceLoader's default loader is tried
        // instead.
        candidates = if (!serviceLoader.iterator().hasNext()) {
            ServiceLoader.load(providerClass)
        } else {
            serviceLoader
        }
    }
    val providers = ArrayList<T>()
    for (candidate in candidates) {
        if (!priorityAccessor.isAvailable(candidate)) {
            continue
        }
        providers.add(candidate)
    }
    // Sorted by descending priority, so priorities 5 and 3 put the 5 first; the whole comparator
    // is reversed, so ties come in descending class-name order.
    Collections.sort(providers, Collections.reverseOrder(Comparator<T> { first, second ->
        val priorityDifference = priorityAccessor.getPriority(first) - priorityAccessor.getPriority(second)
        if (priorityDifference != 0) {
            priorityDifference
        } else {
            first.javaClass.name.compareTo(second.javaClass.name)
        }
    }))
    // The caller gets a read-only list.
    return Collections.unmodifiableList(providers)
}

// returns the remaining requested amount
fun subtractProduced(requested: AtomicLong, produced: Long): Long {
    var current: Long
    var remaining: Long
    do {
        current = requested.get()
        if (current == Long.MAX_VALUE) {
            return Long.MAX_VALUE
        }
        remaining = current - produced
        // Producing more than requested is reported through RxJavaPlugins.onError and the count is clamped to
        // zero.
        if (remaining < 0L) {
            RxJavaPlugins.onError(IllegalStateException("More produced than requested: $remaining"))
            remaining = 0L
        }
    } while (!requested.compareAndSet(current, remaining))
    return remaining
}

/**
 * The smallest power of two not below value: 5 gives 8, 8 gives 8 and 1 gives 1; the result fits
 * an Int only for values up to 2^30.
 */
fun nextPowerOfTwo(value: Int): Int {
    return 1 shl (32 - Integer.numberOfLeadingZeros(value - 1))
}

// rethrows errors that must never be swallowed
fun throwIfFatal(error: Throwable) {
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
    val sum = first + second
    return if (sum < 0L) Long.MAX_VALUE else sum
}

/**
 * Null values leave the key out entirely rather than storing JSON null.
 */
private fun putIfNotNull(json: JSONObject, field: String, value: Any?) {
    if (value != null) {
        json.put(field, if (value is Uri) value.toString() else value)
    }
}

private fun put(json: JSONObject, field: String, value: Any) {
    json.put(field, value)
}

/**
 * The map's entries are copied into a new JSONObject.
 */
private fun mapToJsonObject(map: Map<String, String>): JSONObject = JSONObject(map)
