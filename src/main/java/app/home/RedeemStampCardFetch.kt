/*
 * Suspend block that redeems one stamp card for a user through the stamp cards repository and
 * emits that single result to the collector.
 */
package app.home

import kotlinx.coroutines.flow.FlowCollector

class RedeemStampCardFetch (private val viewModel: HomeViewModel,
                            private val userId: String,
                            private val stampCardId: String) : suspend (FlowCollector<Any?>) -> Unit {
  override suspend operator fun invoke(collector: FlowCollector<Any?>) {
    collector.emit(viewModel.stampCardsRepository.redeemStamp(userId, stampCardId))
  }
}
