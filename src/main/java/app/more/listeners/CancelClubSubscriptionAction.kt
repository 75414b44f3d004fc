package app.more.listeners

import app.home.CancelClubSubscriptionCoroutine
import com.drarerex.vomar.ui.more.MyProfileFragment
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow

internal class CancelClubSubscriptionAction(private val fragment: MyProfileFragment,
                                            private val userId: String) : suspend () -> Unit {
    override suspend operator fun invoke() {
        // Every result the cancel coroutine emits goes to CancelClubViewUpdater, which resets the
        // club saving card.
        flow(CancelClubSubscriptionCoroutine(fragment.getMainViewModel(), userId))
            .collect(CancelClubViewUpdater(fragment))
    }

}
