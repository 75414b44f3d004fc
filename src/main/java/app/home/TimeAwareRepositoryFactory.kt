/*
 * Koin factory that builds TimeAwareRepository from two dependencies, each resolved from the scope
 * by type; the parameters are unused.
 */
package app.home

import app.repository.TimeAwareRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object TimeAwareRepositoryFactory : Function2<Scope, ParametersHolder, TimeAwareRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): TimeAwareRepository {
        return TimeAwareRepository(scope.get(), scope.get())
    }
}
