/*
 * LiveData of StoreResult whose active and inactive hooks only call LiveData's own versions.
 */
package app.storemap.picker

import androidx.lifecycle.LiveData

class StoreDetailsLiveData : LiveData<StoreResult>() {
    override fun onActive() {
        super.onActive()
    }

    override fun onInactive() {
        super.onInactive()
    }
}
