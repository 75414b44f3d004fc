package app.home

import app.auth.openid.AuthService
import app.home.remote.ApiService
import app.repository.CustomerRepository
import r.a.c.m.a

object ServiceFactoryDefinition : Function2<a, r.a.c.j.a, CustomerRepository> {
    override fun invoke(scope: a, params: r.a.c.j.a): CustomerRepository {
        // Each invocation builds a new repository from the ApiService and AuthService taken from
        // the scope.
        return CustomerRepository(scope.a(ApiService::class, null, null),
            scope.a(AuthService::class, null, null)
        )
    }
}
