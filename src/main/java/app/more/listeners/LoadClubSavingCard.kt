package app.more.listeners

import app.home.launchInLifecycleScope
import com.drarerex.vomar.exception.UserDoesNotHaveAClubSetupException
import com.drarerex.vomar.exception.UserVerifiedEmailButNoAccountFoundException
import com.drarerex.vomar.ui.more.MyProfileFragment
import kotlinx.coroutines.CoroutineScope

internal class LoadClubSavingCard(private val fragment: MyProfileFragment) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
            // The current observeUserId value serves as the user id for FetchClubSavingCard;
            // when it is null, no fetch is launched and the card keeps its text.
            fragment.accountService
                .observeUserId()
                .value
                ?.let {
                    fragment.launchInLifecycleScope(listOf(UserDoesNotHaveAClubSetupException::class.java, UserVerifiedEmailButNoAccountFoundException::class.java),
                        errorHandler = LoadClubSavingErrorHandler(fragment),
                        action = FetchClubSavingCard(fragment, it)
                    )
                }

    }
}
