package app.home

import com.drarerex.vomar.model.RegistrationIncomingModel
import com.drarerex.vomar.model.RegistrationOutgoingModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits exactly one value, the model returned by registerDigitalCardForUser; the collector sees nothing else
 * from this call.
 */
suspend fun FlowCollector<RegistrationIncomingModel>.createDigitalCard(viewModel: HomeViewModel, userId: String, registrationModel: RegistrationOutgoingModel) {
    emit(viewModel.customerRepository.registerDigitalCardForUser(userId, registrationModel))
}
