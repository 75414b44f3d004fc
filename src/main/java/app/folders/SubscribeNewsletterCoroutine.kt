/*
 * Suspending action that runs the home SubscribeNewsletterCoroutine's block as a flow and logs
 * each response. It does this only when the fragment's auth service holds a user id.
 */
package app.folders

import com.drarerex.vomar.ui.folders.FoldersFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import timber.log.Timber

class SubscribeNewsletterCoroutine(private val fragment: FoldersFragment) : suspend () -> Unit {

    override suspend operator fun invoke() {
        fragment.run {
            // Reads the LiveData's current value once. With no user id, nothing is subscribed.
            authService.observeUserId().value?.also {
                customerViewModel.run {
                    // collectLatest suspends the caller until the flow completes.
                    flow(app.home.SubscribeNewsletterCoroutine(this, it).run)
                        .collectLatest { response ->
                            Timber.d("IVOZZ success subscribed response: $response")
                        }
                }
            }
        }
    }
}
