/*
 * Koin factory that returns a new OfflineHandlerImpl on each call and uses neither the scope nor
 * the parameters.
 */
package app.home

import app.dialogs.OfflineHandlerImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object OfflineHandlerFactory : Function2<Scope, ParametersHolder, OfflineHandlerImpl> {
    override fun invoke(scope: Scope, params: ParametersHolder): OfflineHandlerImpl {
        return OfflineHandlerImpl()
    }
}
