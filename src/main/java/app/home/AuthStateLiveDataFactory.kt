/*
 * Koin factory that builds an AuthStateLiveData, resolving its one constructor argument from the
 * scope by type.
 */
package app.home

import app.auth.openid.AuthStateLiveData
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AuthStateLiveDataFactory : (Scope, ParametersHolder) -> AuthStateLiveData {
    override fun invoke(scope: Scope, params: ParametersHolder): AuthStateLiveData {
        return AuthStateLiveData(scope.get())
    }
}
