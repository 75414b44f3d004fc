package app.more.listeners

import app.home.remote.EmptyResult
import kotlinx.coroutines.flow.FlowCollector
import t.a.a.d_4

object UnsubscribeNewsletterLogger: FlowCollector<EmptyResult> {
    /**
     * Only logs each result; an exception thrown in the flow block leaves through collect, not
     * here.
     */
    override suspend fun emit(value: EmptyResult) {
        d_4.h("IVOZZ done $value")
    }
}
