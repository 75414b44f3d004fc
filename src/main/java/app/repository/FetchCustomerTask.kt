/*
 * Loads one customer record and publishes it through two MutableLiveData objects, one for the data
 * and one for the loading state. The state goes to RUNNING, then to SUCCESS once the customer is
 * posted. On failure it instead gets an error chosen by HTTP status.
 */
package app.repository

import androidx.lifecycle.MutableLiveData
import app.home.hasNetworkErrorCode
import app.home.postRepositoryError
import app.home.remote.NetworkState
import com.drarerex.vomar.exception.UserNeedsToVerifyEmailException
import com.drarerex.vomar.exception.UserVerifiedEmailButNoAccountFoundException
import com.drarerex.vomar.model.CustomerModel

class FetchCustomerTask(
    val loadingState: MutableLiveData<NetworkState>,
    private val repository: VomarCustomerRepository,
    private val userId: String,
    private val customerLiveData: MutableLiveData<CustomerModel>
) {

    suspend fun run() {
        try {
            loadingState.postValue(NetworkState.RUNNING)
            // postValue may be called from any thread, so run does not have to execute on the main
            // thread. The customer is posted before SUCCESS.
            customerLiveData.postValue(repository.networkClient.getCustomer(userId))
            loadingState.postValue(NetworkState.SUCCESS)
        } catch (exception: Exception) {
            // A 400 becomes UserNeedsToVerifyEmailException and a 404 becomes
            // UserVerifiedEmailButNoAccountFoundException. Any other failure is posted unchanged.
            if (exception.hasNetworkErrorCode(400)) {
                loadingState.postRepositoryError(UserNeedsToVerifyEmailException(exception)
                )
            } else if (exception.hasNetworkErrorCode(404)) {
                loadingState.postRepositoryError(UserVerifiedEmailButNoAccountFoundException(exception)
                )
            } else {
                loadingState.postRepositoryError(exception)
            }
        }
    }
}
