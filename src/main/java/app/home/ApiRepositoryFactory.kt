package app.home

import app.repository.HomeScreenRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory for HomeScreenRepository; its single dependency is resolved by parameter type.
 */
object ApiRepositoryFactory : Function2<Scope, ParametersHolder, HomeScreenRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): HomeScreenRepository {
        return HomeScreenRepository(scope.get())
    }
}
