/*
 * Runs a newsletter subscription for the current user when invoked as a suspend function,
 * debug-logging every value the request emits.
 */
package app.more.listeners

import app.home.SubscribeNewsletterCoroutine
import com.drarerex.vomar.ui.more.MyProfileFragment
import kotlinx.coroutines.flow.flow

class SubscribeNewsletter(
    private val fragment: MyProfileFragment
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        // Reads the id's current value once per call, and a null id skips the request, so nothing
        // gets logged.
        val wiseUserId: String? = fragment.accountService.observeUserId().value

        if (wiseUserId != null) {
            flow(SubscribeNewsletterCoroutine(fragment.mainViewModel, wiseUserId).run)
                .collect(SubscribeNewsletterLogger)
        }
    }
}
