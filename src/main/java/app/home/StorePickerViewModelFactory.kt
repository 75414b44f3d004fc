/*
 * Koin definition that builds a StorePickerViewModel around the FetchDetailsRepository resolved
 * from the scope, ignoring the parameters.
 */
package app.home

import app.storemap.picker.FetchDetailsRepository
import app.storemap.picker.StorePickerViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object StorePickerViewModelFactory : (Scope, ParametersHolder) -> StorePickerViewModel {
  override fun invoke(scope: Scope, parameters: ParametersHolder) =
      StorePickerViewModel(scope.get<FetchDetailsRepository>())
}
