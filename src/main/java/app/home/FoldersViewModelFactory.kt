/*
 * Koin definition that builds a FoldersViewModel with the FoldersRepository resolved from the
 * scope; the parameters are ignored.
 */
package app.home

import app.folders.FoldersViewModel
import app.repository.FoldersRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FoldersViewModelFactory : (Scope, ParametersHolder) -> FoldersViewModel {
  override fun invoke(scope: Scope, parameters: ParametersHolder) =
      FoldersViewModel(scope.get<FoldersRepository>())
}
