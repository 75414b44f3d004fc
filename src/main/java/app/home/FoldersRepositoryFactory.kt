/*
 * Koin factory that builds AllFoldersRepository with its one dependency resolved from the scope by
 * type; the parameters are unused.
 */
package app.home

import app.repository.AllFoldersRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FoldersRepositoryFactory : Function2<Scope, ParametersHolder, AllFoldersRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): AllFoldersRepository {
        return AllFoldersRepository(scope.get())
    }
}
