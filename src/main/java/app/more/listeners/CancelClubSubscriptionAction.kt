/*
 * Runs the club cancel request for one user id and passes each emitted result to
 * CancelClubViewUpdater, which resets the profile's club saving card.
 */
package app.more.listeners

import app.home.cancelClubSubscription
import app.home.remote.EmptyResult
import com.drarerex.vomar.ui.more.MyProfileFragment
import kotlinx.coroutines.flow.flow

internal class CancelClubSubscriptionAction(private val fragment: MyProfileFragment,
                                            private val userId: String) : suspend () -> Unit {
    override suspend operator fun invoke() {
        // The flow block runs only once collect starts, so the cancel request happens inside this
        // call; if nothing is emitted, the view is never updated.
        flow<EmptyResult> { cancelClubSubscription(fragment.mainViewModel, userId) }
            .collect { CancelClubViewUpdater(fragment)(it) }
    }

}
