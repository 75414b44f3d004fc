/*
 * Emits the customer repository's result for cancelling this user's club subscription into the
 * collecting flow, exactly once.
 */
package app.home

import app.home.remote.EmptyResult
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<EmptyResult>.cancelClubSubscription(
    viewModel: HomeViewModel,
    userId: String
) {
    emit(
        viewModel.customerRepository.cancelClubSubscription(userId)
    )
}
