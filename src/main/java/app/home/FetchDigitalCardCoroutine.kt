package app.home

import com.drarerex.vomar.model.DigitalCardIncomingModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits exactly one value, the card returned by getDigitalCard, into the collecting flow.
 */
suspend fun FlowCollector<DigitalCardIncomingModel>.fetchDigitalCard(viewModel: HomeViewModel, userId: String) {
    emit(viewModel.cardRepository.getDigitalCard(userId))
}
