/*
 * Writes each value emitted by the unsubscription flow to the debug log.
 */
package app.more.listeners

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

object UnsubscribeNewsletterLogger: FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        Timber.d("IVOZZ done $value")
    }
}
