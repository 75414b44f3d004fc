/*
 * Debug-logs any exception from the newsletter action, using its string form.
 */
package app.more.listeners

import timber.log.Timber

internal class NewsletterErrorLogger : suspend (Exception) -> Unit {
    override suspend operator fun invoke(error: Exception) {
        Timber.d("IVOZZ exception: $error")
    }
}
