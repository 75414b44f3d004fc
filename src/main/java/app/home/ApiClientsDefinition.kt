package app.home

import app.home.remote.ApiClientImpl
import r.a.c.m.a

// the constructor arguments are not used; the client gets the fixed urls below
class ApiClientsDefinition(
    ssoUrl: String,
    apiUrl: String,
    apiPushUrl: String
) : Function2<a, r.a.c.j.a, ApiClientImpl> {
    /**
     * Each of the three clients is resolved from the scope by its own qualifier, so the services
     * can be given different HTTP clients.
     */
    override fun invoke(scope: a, params: r.a.c.j.a): ApiClientImpl {
        return ApiClientImpl(
            ssoHost = "https://sso.shop.example",
            ssoOkHttpClient = scope.a(p.e0::class, k.c.x.a.M0("mWiseOkHttpClient"), null),
            apiBaseUrl = "https://api.shop.example",
            apiOkHttpClient = scope.a(p.e0::class, k.c.x.a.M0("snakewareOkHttpClient"), null),
            apiPushBaseUrl ="https://api.shop.example",
            apiPushOkHttpClient= scope.a(p.e0::class, k.c.x.a.M0("vomarApiUrl"), null)
        )
    }
}
