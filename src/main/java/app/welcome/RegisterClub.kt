/*
 * Registers the club code for the stored user through the view model, which emits into the flow;
 * for each emitted club the fragment either navigates to the success screen with the club name or
 * calls startActivityAndFinish with MainActivity.
 */
package app.welcome

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import app.home.registerClubWithCodeSuspend
import app.home.startActivityAndFinish
import com.drarerex.vomar.R
import com.drarerex.vomar.init.MainActivity
import com.drarerex.vomar.ui.welcome.ClubSavingFragment
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow

suspend fun ClubSavingFragment.registerClub(clubCode: String) {
    // Without a stored user id, nothing is registered.
    val userId = authService.observeUserId().value ?: return
    val clubRegistration =
        flow {
            viewModel.registerClubWithCodeSuspend(
                userId,
                authService.getAccessToken(),
                clubCode,
                this
            )
        }
    clubRegistration.collect { clubModel ->
        if (this.skipRegistrationVisible) {
            val navController = this.findNavController()
            val bundle = Bundle()
            // The key must match the one read in ClubSavingSuccessfulFragmentArgs.fromBundle.
            bundle.putString("clubName", clubModel.clubName)
            navController.navigate(
                R.id.action_clubSavingFragment_to_clubSavingSuccessfulFragment,
                bundle,
                null
            )
        } else {
            // A detached fragment has no activity, so the call is skipped.
            activity?.startActivityAndFinish(MainActivity::class.java)
        }
    }
}
