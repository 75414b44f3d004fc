package app.home

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import timber.log.Timber

/**
 * Client with body-level logging only. Unlike MWiseHttpClientFactory, it adds no OpenId or KikCard
 * interceptors.
 */
object SnakewareHttpClientFactory : Function2<Scope, ParametersHolder, OkHttpClient> {
    override fun invoke(scope: Scope, params: ParametersHolder) =
        OkHttpClient.Builder()
            .addInterceptor(
                HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { s -> Timber.tag("snakeware-okhttp").d(s) })
                    .setLevel(HttpLoggingInterceptor.Level.BODY)
            )
            .build()
}
