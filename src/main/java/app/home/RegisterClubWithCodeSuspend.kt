package app.home

import com.drarerex.vomar.model.SubscribeToClubIncomingModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Posts the club registration through the customer repository, then emits its response to the
 * collector, suspending until both finish.
 */
suspend fun HomeViewModel.registerClubWithCodeSuspend(
    clubId: String,
    clubName: String,
    token: String,
    flowEmitter: FlowCollector<SubscribeToClubIncomingModel>
) {
    val response = customerRepository.postRegisterClubWithCode(clubId, clubName, token)
    flowEmitter.emit(response)
}
