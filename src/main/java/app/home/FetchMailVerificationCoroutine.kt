/*
 * Emits into a LiveData builder the single result of loopUntilUserVerifiesEmail for the given user
 * id.
 */
package app.home

import androidx.lifecycle.LiveDataScope
import app.home.remote.NonPagedListing
import com.drarerex.vomar.model.CustomerModel

suspend fun LiveDataScope<NonPagedListing<CustomerModel>>.fetchMailVerification(viewModel: HomeViewModel, mWiseUserId: String) {
    emit(viewModel.customerRepository.loopUntilUserVerifiesEmail(mWiseUserId))
}
