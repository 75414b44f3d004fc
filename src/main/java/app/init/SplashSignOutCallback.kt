/*
 * Callback that launches a coroutine in the splash activity's scope to log the user out through
 * its auth service.
 */
package app.init

import com.drarerex.vomar.init.SplashActivity
import kotlinx.coroutines.launch

class SplashSignOutCallback(
    private val activity: SplashActivity,
) : () -> Unit {

    override fun invoke() {
        activity.coroutineScope.launch {
            activity.authService.logoutAsync(activity)
        }
    }
}
