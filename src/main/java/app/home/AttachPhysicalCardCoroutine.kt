package app.home

import com.drarerex.vomar.model.AddPhysicalCardIncomingModel
import com.drarerex.vomar.model.AddPhysicalCardOutgoingModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits exactly one result. If attachPhysicalCardToUser throws, nothing is emitted and the exception
 * reaches the collector.
 */
suspend fun FlowCollector<AddPhysicalCardIncomingModel>.attachPhysicalCard(
    viewModel: HomeViewModel,
    userId: String,
    model: AddPhysicalCardOutgoingModel
) {
    emit(
        viewModel.customerRepository.attachPhysicalCardToUser(
            userId,
            model
        )
    )
}
