/*
 * Returns a suspend action that starts the auth service's login activity from this fragment's
 * activity.
 */
package app.welcome

import com.drarerex.vomar.ui.welcome.WelcomeFragment

public fun WelcomeFragment.login(): suspend () -> Unit = {
    authService.startActivityToLogin(activity, true)
}
