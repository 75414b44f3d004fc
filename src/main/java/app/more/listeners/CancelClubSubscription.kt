package app.more.listeners

import app.home.launchInLifecycleScope
import com.drarerex.vomar.exception.UserDoesNotHaveAClubSetupException
import com.drarerex.vomar.exception.UserVerifiedEmailButNoAccountFoundException
import com.drarerex.vomar.ui.more.MyProfileFragment
import kotlinx.coroutines.CoroutineScope

internal class CancelClubSubscription(private val fragment: MyProfileFragment)
    : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // The current observeUserId value is passed on as the user id; when it is null,
        // nothing is launched and no cancel request is made.
        fragment.accountService
            .observeUserId()
            .value
            ?.let {
                fragment.launchInLifecycleScope(listOf(UserDoesNotHaveAClubSetupException::class.java, UserVerifiedEmailButNoAccountFoundException::class.java),
                    errorHandler = CancelClubErrorHandler(),
                    action = CancelClubSubscriptionAction(fragment, it)
                )
            }
    }
}
