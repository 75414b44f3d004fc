/*
 * Koin definition that builds a ContextService from the scope's Android context; the parameters
 * are ignored and the result is typed as Any.
 */
package app.home

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import vendor.sdk.core.ContextService

object ContextServiceFactory : (Scope, ParametersHolder) -> Any {
  override fun invoke(scope: Scope, parameters: ParametersHolder) =
    ContextService(scope.androidContext())
}
