/*
 * Koin factory that builds HomeViewModel from five scope lookups, each resolved by the type of the
 * matching constructor parameter.
 */
package app.home

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object HomeViewModelProvider : (Scope, ParametersHolder) -> HomeViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): HomeViewModel {
        return HomeViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
