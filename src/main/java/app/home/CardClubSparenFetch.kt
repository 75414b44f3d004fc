package app.home

import kotlinx.coroutines.flow.FlowCollector

class CardClubSparenFetch(private val viewModel: HomeViewModel, private val cardClubId: String) {
    /**
     * Emits exactly one value, null included; repository exceptions reach the caller.
     */
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        collector.emit(viewModel.customerRepository.getCardClubSparen(cardClubId))
    }
}
