package app.storemap.picker

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Keeps the current SelectionState in LiveData; SelectionState itself has no fields.
 */
class StoreSelectionViewModel() : ViewModel() {
    class SelectionState()

    val selection = MutableLiveData<SelectionState>()
}
