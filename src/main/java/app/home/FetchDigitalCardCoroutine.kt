package app.home

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits exactly one value, the Result returned by fetchDigitalCard, into the collecting flow.
 */
suspend fun FlowCollector<Result<CheckYourCardModel>>.fetchDigitalCard(viewModel: HomeViewModel, userId: String) {
    emit(viewModel.cardRepository.fetchDigitalCard(userId))
}
