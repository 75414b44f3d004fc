package app.more.listeners

import app.home.CardClubSparenFetch
import com.drarerex.vomar.ui.more.MyProfileFragment
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow

internal class FetchClubSavingCard(private val fragment: MyProfileFragment,
                                   private val userId: String) : suspend () -> Unit {
    override suspend fun invoke() {
        fragment.getMainViewModel().let {
            // Each SubscribeToClubIncomingModel the fetch emits goes to ClubSavingCardUpdater, so
            // the last emission sets the card text.
            flow(CardClubSparenFetch(it, userId))
                .collect(ClubSavingCardUpdater(fragment))
        }
    }
}
