package app.home

import kotlinx.coroutines.flow.FlowCollector

suspend fun HomeViewModel.registerClubWithCodeSuspend(
    clubId: String,
    clubName: String,
    token: String,
    flowEmitter: FlowCollector<Any?>
) {
    // A repository exception propagates and nothing is emitted; otherwise exactly one value is
    // emitted.
    val response = customerRepository.postRegisterClubWithCode(clubId, clubName, token)
    flowEmitter.emit(response)
}
