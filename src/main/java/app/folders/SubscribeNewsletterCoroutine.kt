package app.folders

import com.drarerex.vomar.ui.folders.FoldersFragment
import kotlinx.coroutines.flow.collectLatest

class SubscribeNewsletterCoroutine(private val fragment: FoldersFragment) {

    suspend operator fun invoke() {
        fragment.run {
            (userViewModel.mWiseUserId.value as String?)?.also {
                customerViewModel.run {
                    subscribeNewsletterCoroutine(it)
                        .collectLatest { response ->
                            t.a.a.d_4.h("IVOZZ success subscribed response: $response")
                        }
                }
            }
        }
    }
}
