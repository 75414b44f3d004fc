package app.home

import app.home.remote.ApiService
import app.home.repository.CardRepository
import r.a.c.m.a

object RepositoryFactoryDefinition : Function2<a, r.a.c.j.a, CardRepository> {
    override fun invoke(scope: a, params: r.a.c.j.a): CardRepository {
        // Each call builds a new CardRepository around the ApiService taken from the scope.
        return CardRepository(scope.a(ApiService::class, null, null))
    }
}
