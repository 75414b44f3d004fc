/*
 * Fetches the user's club saving card and passes each emitted value to ClubSavingCardUpdater.
 */
package app.more.listeners

import app.home.CardClubSparenFetch
import com.drarerex.vomar.ui.more.MyProfileFragment
import com.drarerex.vomar.model.SubscribeToClubIncomingModel
import kotlinx.coroutines.flow.flow

internal class FetchClubSavingCard(private val fragment: MyProfileFragment,
                                   private val userId: String) : suspend () -> Unit {
    override suspend fun invoke() {
        fragment.mainViewModel.let {
            // Each emitted value is cast to SubscribeToClubIncomingModel, so a value of any other
            // type throws a ClassCastException during collect.
            flow<Any?> { CardClubSparenFetch(it, userId).invoke(this) }
                .collect { club -> ClubSavingCardUpdater(fragment)(club as SubscribeToClubIncomingModel) }
        }
    }
}
