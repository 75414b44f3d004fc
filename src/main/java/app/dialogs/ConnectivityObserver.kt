package app.dialogs

import com.drarerex.vomar.offline.VomarInternetConnectionLifecycle

internal class ConnectivityObserver(
    private val lifecycle: VomarInternetConnectionLifecycle
) : d.e.b {

    /**
     * Called on each connectivity change; keeps the lifecycle's isConnected flag in step.
     */
    override fun a(isAvailable: Boolean) {
        t.a.a.d_4.k("kermit onInternetConnectivityChanged : $isAvailable")
        lifecycle.isConnected = isAvailable
    }
}
