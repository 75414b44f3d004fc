/*
 * Suspend callback that starts the login activity through the fragment's auth service when
 * invoked.
 */
package app.home.banner

import com.drarerex.vomar.ui.home.HomeFragment

class ClubSavingLoginAction(
    private val fragment: HomeFragment
) : suspend () -> Unit {
    override suspend fun invoke() {
        fragment.authService.startActivityToLogin(fragment.requireActivity(), true)
    }
}
