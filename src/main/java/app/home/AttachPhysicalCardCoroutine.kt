package app.home

import app.home.remote.EmptyResult
import com.drarerex.vomar.model.AddPhysicalCardOutgoingModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits exactly one result. If addPhysicalCard throws, nothing is emitted and the exception
 * reaches the collector.
 */
suspend fun FlowCollector<EmptyResult>.attachPhysicalCard(
    viewModel: HomeViewModel,
    userId: String,
    model: AddPhysicalCardOutgoingModel
) {
    emit(
        viewModel.customerRepository.addPhysicalCard(
            userId,
            model
        )
    )
}
