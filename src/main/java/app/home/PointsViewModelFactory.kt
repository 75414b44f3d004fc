/*
 * Koin definition that builds a PointsViewModel around the ApiService resolved from the scope; the
 * parameters are unused.
 */
package app.home

import app.points.PointsViewModel
import app.home.remote.ApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PointsViewModelFactory : (Scope, ParametersHolder) -> PointsViewModel {
  override fun invoke(scope: Scope, parameters: ParametersHolder) =
      PointsViewModel(scope.get<ApiService>())
}
