/*
 * Koin factory that builds a VomarCustomerRepository from the ApiService and AuthService found in
 * the requesting scope; the given parameters are not read.
 */
package app.home

import app.auth.openid.AuthService
import app.home.remote.ApiService
import app.repository.VomarCustomerRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CustomerRepositoryFactory : Function2<Scope, ParametersHolder, VomarCustomerRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): VomarCustomerRepository {
        return VomarCustomerRepository(scope.get<ApiService>(),
            scope.get<AuthService>()
        )
    }
}
