package app.home

import app.home.remote.ApiService
import app.repository.DigitalCardRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DigitalCardRepositoryFactory : Function2<Scope, ParametersHolder, DigitalCardRepositoryImpl> {
    override fun invoke(scope: Scope, params: ParametersHolder): DigitalCardRepositoryImpl {
        // Each call builds a new DigitalCardRepositoryImpl around the ApiService taken from the scope.
        return DigitalCardRepositoryImpl(scope.get<ApiService>())
    }
}
