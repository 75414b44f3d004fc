/*
 * Logs a card send failure at error level through Timber.
 */
package app.welcome

import timber.log.Timber

fun logCardSendError(exception: Exception) {
    Timber.e("IVOZZZ exception sending card: $exception")
}
