package app.home

import app.repository.HomeRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory for HomeRepository; its single dependency is resolved by parameter type.
 */
object HomeRepositoryFactory : Function2<Scope, ParametersHolder, HomeRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): HomeRepository {
        return HomeRepository(scope.get())
    }
}
