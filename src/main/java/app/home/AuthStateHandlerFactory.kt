/*
 * Koin factory that builds an OpenIdAuthStateHandler from three scope lookups, resolved by
 * constructor parameter type, and a SharedPrefsLogoutHandler; each call creates a new
 * AuthorizationService from the Android context.
 */
package app.home

import app.auth.openid.OpenIdAuthStateHandler
import net.openid.appauth.AuthorizationService
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AuthStateHandlerFactory : (Scope, ParametersHolder) -> OpenIdAuthStateHandler {
    override fun invoke(scope: Scope, params: ParametersHolder): OpenIdAuthStateHandler {
        return OpenIdAuthStateHandler(
            scope.get(),
            SharedPrefsLogoutHandler(scope.get()),
            AuthorizationService(scope.androidContext()),
            scope.get()
        )
    }
}
