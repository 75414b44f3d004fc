/*
 * Passes each request on unchanged; for a successful GET whose path is exactly api/customers/<id>,
 * it parses the body as CustomerModel and saves the kikCard value.
 */
package app.syronia.viewmodel.observers

import android.content.SharedPreferences
import androidx.core.content.edit
import com.drarerex.vomar.model.CustomerModel
import com.google.gson.Gson
import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber

/**
 * Keeps the card number of the last customer reply (GET /api/customers/{userId}) in the
 * preferences, so that the no-connection screen can show the card offline.
 */
class KikCardInterceptor(private val sharedPreferences: SharedPreferences) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        val segments = request.url.pathSegments
        if (request.method == "GET" && response.isSuccessful && segments.size == 3 &&
            segments[0] == "api" && segments[1] == "customers"
        ) {
            try {
                // peekBody copies the body without consuming it, so the caller can still read the
                // returned response.
                val customer = Gson().fromJson(response.peekBody(Long.MAX_VALUE).string(), CustomerModel::class.java)
                customer?.kikCard?.let {
                    sharedPreferences.edit { putString("SHARED_PREF_KIKCARD_FROM_CUSTOMER_DATA_RESPONSE", it) }
                }
            } catch (e: Exception) {
                // A parse failure is only logged and the response is still returned; a null card
                // leaves the stored value as it was.
                Timber.e(e, "could not read the card number from the customer reply")
            }
        }
        return response
    }
}
