/*
 * Suspend block that asks the customer repository for one user's card sparen data and emits that
 * single result, even when it is null.
 */
package app.home

import kotlinx.coroutines.flow.FlowCollector

class CardClubSparenFetch(private val viewModel: HomeViewModel, private val userId: String) :
    suspend (FlowCollector<Any?>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Any?>) {
        collector.emit(viewModel.customerRepository.getCardSparen(userId))
    }
}
