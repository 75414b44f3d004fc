/*
 * Listens for connectivity changes from ConnectivityChecker and logs each one. It then copies the
 * new availability into the given lifecycle's connected flag.
 */
package app.dialogs

import app.memory.ConnectivityChecker
import com.drarerex.vomar.offline.VomarInternetConnectionLifecycle
import timber.log.Timber

internal class ConnectivityObserver(
    private val lifecycle: VomarInternetConnectionLifecycle
) : ConnectivityChecker.ConnectivityListener {

    override fun onConnectivityChanged(isAvailable: Boolean) {
        Timber.i("kermit onInternetConnectivityChanged : $isAvailable")
        lifecycle.connected = isAvailable
    }
}
