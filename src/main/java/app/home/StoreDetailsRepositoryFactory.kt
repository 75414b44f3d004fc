/*
 * Koin factory that builds NetworkStoreDetailsRepository from two dependencies, each resolved from
 * the scope by its parameter type; the parameters are unused.
 */
package app.home

import app.storemap.picker.NetworkStoreDetailsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object StoreDetailsRepositoryFactory : Function2<Scope, ParametersHolder, NetworkStoreDetailsRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): NetworkStoreDetailsRepository {
        return NetworkStoreDetailsRepository(scope.get(), scope.get())
    }
}
