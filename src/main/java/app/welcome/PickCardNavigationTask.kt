/*
 * Fetches the signed-in user's digital card and opens the user-data screen with that card's number
 * and secure code. `run` reads the user id once from the fragment's auth service. It then starts a
 * block in the fragment's lifecycle scope that wraps `fetchDigitalCard` in a flow. Every response
 * the flow emits triggers a navigation whose bundle carries the card number, the secure code and
 * the sending screen's name.
 */
package app.welcome

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import app.home.fetchDigitalCard
import app.home.HomeViewModel
import app.home.launchInLifecycleScope
import com.drarerex.vomar.R
import com.drarerex.vomar.ui.welcome.PickCardFragment
import kotlinx.coroutines.flow.flow

class PickCardNavigationTask(private val fragment: PickCardFragment) {

    suspend fun run() {
        // The current user id is read once, not observed; when it is null nothing is
        // fetched and no navigation happens.
        val userId = fragment.authService.observeUserId().value

        if (userId != null) {
            fragment.launchInLifecycleScope {
                // The view model comes from the fragment inside the launched block, so the fetch
                // uses the fragment's view model instance.
                val viewModel: HomeViewModel = fragment.viewModel

                // Navigation sits inside `collect`, so it happens once for each response the flow
                // emits, and not at all if the flow emits nothing.
                flow { fetchDigitalCard(viewModel, userId) }.collect { digitalCardResponse ->
                    NavHostFragment.findNavController(fragment).navigate(
                            R.id.action_pick_card_navigation_to_userDataFragment,
                            Bundle().apply {
                                // These three keys are the ones `UserDataFragmentArgs.fromBundle`
                                // reads on the destination screen.
                                putString("userCardNumber", digitalCardResponse.cardNumber)
                                putString("secureCode", digitalCardResponse.secureCode)
                                // The destination receives "PickCardFragment" under
                                // `fragmentName`, which names the screen that sent it.
                                putString(
                                        "fragmentName",
                                        "PickCardFragment"
                                )
                            }
                    )
                }
            }
        }
    }
}
