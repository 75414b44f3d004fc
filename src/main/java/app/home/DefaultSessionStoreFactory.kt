/*
 * Koin factory that builds a new DefaultSessionStore on every call and ignores both the scope and
 * the parameters.
 */
package app.home

import app.dialog.support.DefaultSessionStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DefaultSessionStoreFactory : Function2<Scope, ParametersHolder, DefaultSessionStore> {
    override fun invoke(scope: Scope, params: ParametersHolder) =
        DefaultSessionStore()
}
