/*
 * Builds an OkHttp client whose interceptors run in the order they are added. Each request is
 * logged at body level first and then passes through the OpenId authentication and KikCard
 * interceptors, so headers those two add do not appear in the log. Their dependencies are resolved
 * from the Koin scope by type.
 */
package app.home

import app.syronia.viewmodel.observers.KikCardInterceptor
import app.syronia.viewmodel.observers.OpenIdAuthenticationInterceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import timber.log.Timber

object MWiseHttpClientFactory : Function2<Scope, ParametersHolder, OkHttpClient> {
    /**
     * Every call builds a separate client with its own connection pool.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): OkHttpClient =
        OkHttpClient.Builder()
            // add logger interceptor to log api requests and responses
            .addInterceptor(HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { s -> Timber.tag("mwise-okhttp").d(s) })
                .setLevel(HttpLoggingInterceptor.Level.BODY))
            .addInterceptor(
                OpenIdAuthenticationInterceptor(
                    scope.get(),
                    scope.get(),
                    scope.get()
                )
            )
            .addInterceptor(KikCardInterceptor(scope.get()))
            .build()
}
