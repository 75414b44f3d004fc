/*
 * Suspend callback that, for a signed-in user, fetches the user's savings club and writes its name
 * into the home screen's club-saving text, hiding the club-saving button. The fetch runs inside
 * the fragment's launchInLifecycleScope, which is given two exception classes and an error handler
 * that decides whether the club text is rebound.
 */
package app.home.banner

import app.home.launchInLifecycleScope
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.drarerex.vomar.R
import com.drarerex.vomar.exception.UserDoesNotHaveAClubSetupException
import com.drarerex.vomar.exception.UserVerifiedEmailButNoAccountFoundException
import com.drarerex.vomar.ui.home.HomeFragment
import app.home.CardClubSparenFetch
import com.drarerex.vomar.model.SubscribeToClubIncomingModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flow

class ClubSavingCoroutine(
    private val homeFragment: HomeFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {

        // Reads the current user id from the auth service; when it is null nothing below runs.
        val userId = homeFragment.authService.observeUserId().getOrAwaitValue()
        if (userId != null) {
            homeFragment.launchInLifecycleScope(
                listOf(
                    UserDoesNotHaveAClubSetupException::class.java,
                    UserVerifiedEmailButNoAccountFoundException::class.java
                ),
                errorHandler = { error ->
                    if(error is UserVerifiedEmailButNoAccountFoundException){
                        // Not handled separately
                    }

                    when(error){
                        is UserDoesNotHaveAClubSetupException -> {

                        }
                        else -> {
                            // Any error other than a missing club setup, including the
                            // verified-email-without-account case, marks the welcome as shown and
                            // rebinds the club text; a missing club setup leaves everything
                            // unchanged.
                            homeFragment.welcomeShown = true
                            homeFragment.bindClubSavingText()
                        }
                    }
                },
                action = {
                    flow(CardClubSparenFetch(homeFragment.viewModel, userId)).collect {
                        // Each emitted value is cast to SubscribeToClubIncomingModel, so a value
                        // of another type throws ClassCastException; the view lookups do nothing
                        // once the fragment has no view.
                        homeFragment.view?.findViewById<TextView>(R.id.fragment_home_nested_club_saving_text)?.text = "Je spaart mee voor:\n${(it as SubscribeToClubIncomingModel).clubName}"
                        homeFragment.view?.findViewById<Button>(R.id.fragment_home_nested_club_saving_button)?.visibility = View.GONE
                    }
                }
            )
        }
    }
}
