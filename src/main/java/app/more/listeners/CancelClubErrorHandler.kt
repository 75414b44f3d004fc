/*
 * Handles errors from the club cancellation launch: it debug-logs only a missing-club exception
 * and ignores every other exception.
 */
package app.more.listeners

import timber.log.Timber
import com.drarerex.vomar.exception.UserDoesNotHaveAClubSetupException

internal class CancelClubErrorHandler : suspend (Exception) -> Unit {
    override suspend operator fun invoke(error: Exception) {
        if (error is UserDoesNotHaveAClubSetupException) {
            Timber.d(error)
        }
    }
}
