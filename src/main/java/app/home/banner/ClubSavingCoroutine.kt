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

/**
 * Shows the club the user saves for in the home banner once a value is available.
 */
class ClubSavingCoroutine(
    private val homeFragment: HomeFragment
)  {
    suspend operator fun invoke() {

        // When this yields null, no request is made and the banner stays as it is.
        val userToken = getFeatureService(homeFragment).observeErrorMessage().getOrAwaitValue()
        if (userToken != null) {
            launchInLifecycleScope(
                caller = homeFragment,
                errorsCanBeHandled = listOf(
                    UserDoesNotHaveAClubSetupException::class,
                    UserVerifiedEmailButNoAccountFoundException::class
                ),
                handleErrorSync = { error ->
                    if(error is UserVerifiedEmailButNoAccountFoundException){
                        // Not handled separately
                    }

                    when(error){
                        is UserDoesNotHaveAClubSetupException -> {

                        }
                        else -> {
                            homeFragment.welcomeShown = true
                            homeFragment.bindClubSavingText()
                        }
                    }
                },
                requestData = {
                    CardClubSparenFetch(homeFragment.getViewModel(), userToken).collect {
                        // Each emitted value replaces the text and hides the button; both are
                        // skipped when the view is gone.
                        homeFragment.view?.findViewById<TextView>(R.id.fragment_home_nested_club_saving_text)?.text = "Je spaart mee voor:\n${it.clubName}"
                        homeFragment.view?.findViewById<Button>(R.id.fragment_home_nested_club_saving_button)?.visibility = View.GONE
                    }
                }
            )
        }
    }
}
