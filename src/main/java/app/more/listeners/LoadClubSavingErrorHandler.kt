/*
 * Handles errors from loading the club saving card: when the user has no club, it starts observing
 * openIdState with ClubSavingButtonObserver, and other errors are ignored.
 */
package app.more.listeners

import com.drarerex.vomar.exception.UserDoesNotHaveAClubSetupException
import com.drarerex.vomar.ui.more.MyProfileFragment

internal class LoadClubSavingErrorHandler(private val fragment: MyProfileFragment) : suspend (Exception) -> Unit {
    override suspend operator fun invoke(error: Exception) {
        if (error is UserDoesNotHaveAClubSetupException) {
            fragment.mainViewModel.openIdState.observe(fragment.viewLifecycleOwner, ClubSavingButtonObserver(fragment))
        }
    }
}
