package app.more.listeners

import kotlinx.coroutines.flow.FlowCollector
import t.a.a.d_4

object UnsubscribeNewsletterErrorLogger: FlowCollector<Exception> {
    /**
     * Logs the exception's text and does not rethrow, so collection continues.
     */
    override suspend fun emit(value: Exception) {
        d_4.h("IVOZZ exception: $value")
    }
}
