/*
 * Koin factory that builds StampCardsRepository from two dependencies, each resolved from the
 * scope by type; the parameters are unused.
 */
package app.home

import app.repository.StampCardsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object StampCardsRepositoryFactory : Function2<Scope, ParametersHolder, StampCardsRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): StampCardsRepository {
        return StampCardsRepository(scope.get(), scope.get())
    }
}
