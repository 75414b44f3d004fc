/*
 * Koin definition that creates a new StoreSelectionViewModel with no dependencies; neither the
 * scope nor the parameters are used.
 */
package app.home

import app.storemap.picker.StoreSelectionViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object StoreSelectionViewModelFactory : (Scope, ParametersHolder) -> StoreSelectionViewModel {
  override fun invoke(scope: Scope, parameters: ParametersHolder) =
      StoreSelectionViewModel()
}
