package app.more.listeners

import app.showErrorDialog
import com.drarerex.vomar.ui.more.MyProfileFragment
import kotlinx.coroutines.CoroutineScope

internal class LogoutTask(private val fragment: MyProfileFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            fragment.getAccountService()
                .signOut(fragment.k())
        } catch (e: Exception) {
            t.a.a.d_4.e(e, "error while logging out")
            e.showErrorDialog(fragment.k())
        }
    }
}
