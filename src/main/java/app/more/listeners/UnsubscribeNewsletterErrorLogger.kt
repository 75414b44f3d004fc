/*
 * Debug-logs each exception passed to emit, using the unsubscribe loggers' tag.
 */
package app.more.listeners

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

object UnsubscribeNewsletterErrorLogger: FlowCollector<Exception> {
    override suspend fun emit(value: Exception) {
        Timber.d("IVOZZ exception: $value")
    }
}
