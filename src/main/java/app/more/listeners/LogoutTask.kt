/*
 * Logs the user out through the account service; any exception is logged and shown in an error
 * dialog on the fragment's activity rather than passed on.
 */
package app.more.listeners

import app.home.showErrorDialog
import com.drarerex.vomar.ui.more.MyProfileFragment
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

internal class LogoutTask(private val fragment: MyProfileFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            fragment.accountService
                .logoutAsync(fragment.activity)
        } catch (e: Exception) {
            Timber.e(e, "error while logging out")
            e.showErrorDialog(fragment.activity)
        }
    }
}
