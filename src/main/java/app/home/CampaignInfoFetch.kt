/*
 * Fetches the digital stamps campaign info from the view model's stamp cards repository and
 * reports it through two LiveData: state goes RUNNING, then SUCCESS once the data is posted, or
 * takes the error path otherwise.
 */
package app.home

import androidx.lifecycle.MutableLiveData
import app.home.remote.NetworkState
import com.drarerex.vomar.exception.NoResultReturnedException
import timber.log.Timber

class CampaignInfoFetch(
        private val stateLiveData: MutableLiveData<NetworkState>,
        private val dataLiveData: MutableLiveData<Any>,
        private val viewModel: HomeViewModel
) {
  suspend operator fun invoke() {
    try {
      stateLiveData.postValue(NetworkState.RUNNING)
      val response = viewModel.stampCardsRepository.getDigitalStampsInfo()
      response?.let {
        dataLiveData.postValue(response)
        stateLiveData.postValue(NetworkState.SUCCESS)
      }
              ?: run {
                Timber.e("seems the call didn't return anything!!")
                // Throwing here sends a null response into the catch below, so it is reported the
                // same way as a failed call.
                throw NoResultReturnedException()
              }
    } catch (exception: Exception) {
      stateLiveData.postRepositoryError(exception)
    }
  }
}
