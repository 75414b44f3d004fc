package app.home

import kotlinx.coroutines.flow.FlowCollector

/**
 * Each run emits one value; repository exceptions reach the collector uncaught.
 */
class SubscribeNewsletterCoroutine(private val viewModel: HomeViewModel, private val userId: String) {
    /** Emits the result of subscribing [userId] to the newsletter. */
    val run: suspend FlowCollector<Any?>.() -> Unit = {
        emit(viewModel.customerRepository.postSubscribeNewsletter(userId))
    }
}
