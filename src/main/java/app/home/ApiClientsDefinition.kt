package app.home

import app.home.remote.ApiClientImpl
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

// the constructor arguments are not used; the client gets the fixed urls below
// (a system property each, vomar.api.mwise, vomar.api.snakeware and vomar.api.cms, overrides them)
class ApiClientsDefinition(
    ssoUrl: String,
    apiUrl: String,
    apiPushUrl: String
) : Function2<Scope, ParametersHolder, ApiClientImpl> {
    /**
     * Each of the three clients is resolved from the scope by its own qualifier, so the services
     * can be given different HTTP clients.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ApiClientImpl {
        return ApiClientImpl(
            mWiseUrl = System.getProperty("vomar.api.mwise") ?: "https://sso.shop.example",
            mWiseOkHttpClient = scope.get<OkHttpClient>(named("mWiseOkHttpClient")),
            snakewareUrl = System.getProperty("vomar.api.snakeware") ?: "https://api.shop.example",
            snakeWareOkHttpClient = scope.get<OkHttpClient>(named("snakewareOkHttpClient")),
            vomarApiUrl = System.getProperty("vomar.api.cms") ?: "https://api.shop.example",
            vomarApiOkHttpClient = scope.get<OkHttpClient>(named("vomarApiUrl"))
        )
    }
}
