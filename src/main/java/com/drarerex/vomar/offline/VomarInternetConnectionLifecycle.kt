/*
 * Tracks internet connectivity for a lifecycle owner through the shared ConnectivityChecker
 * singleton. On start it adds a weak reference to its own listener, and the first listener also
 * registers the connectivity broadcast receiver. Later listeners receive the current state at
 * once. On stop it removes its listener, along with any cleared references it passes, and clears
 * the checker when no listener remains.
 */
package com.drarerex.vomar.offline

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.dialogs.Connectivity
import app.dialogs.ConnectivityObserver
import app.memory.ConnectivityChecker
import java.lang.ref.WeakReference

class VomarInternetConnectionLifecycle : Connectivity, LifecycleObserver {

    /**
     * Built once for each instance, so the object added on start is the same one matched by
     * identity on stop.
     */
    private val connectivityListener: ConnectivityObserver by lazy {
        ConnectivityObserver(this)
    }

    /**
     * isConnected only reads this field, and nothing in this class writes it.
     */
    @JvmField
    var connected = false

    override fun isConnected(): Boolean {
        return connected
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun startToObserveState() {
        ConnectivityChecker.getInstance().run {
            // A weak reference keeps the singleton from holding this listener alive.
            listeners.add(WeakReference(connectivityListener))
            if (listeners.size == 1) {
                // The first listener registers the broadcast receiver for connectivity changes
                val context: Context? = contextReference.get()
                // receiverRegistered is set only after registering here, so later starts skip a second
                // registration.
                if (context != null && !receiverRegistered) {
                    receiver = ConnectivityChecker.NetworkChangeReceiver()
                    // The receiver holds the checker only weakly.
                    receiver.checker = WeakReference(this)
                    context.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
                    receiverRegistered = true
                }
            } else {
                // When other listeners already exist, the receiver is in place, so the current
                // internetConnected value is published now rather than at the next broadcast.
                publish(internetConnected)
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun stopObserving() {
        ConnectivityChecker.getInstance().run {
            if (listeners != null) {
                // Drop cleared references while looking for this observer's listener
                val iterator = listeners.iterator()
                while (iterator.hasNext()) {
                    val reference = iterator.next()
                    if (reference == null) {
                        iterator.remove()
                        continue
                    }
                    val listener = reference.get()
                    if (listener == null) {
                        reference.clear()
                        iterator.remove()
                        continue
                    }
                    if (listener === connectivityListener) {
                        reference.clear()
                        iterator.remove()
                        // The loop stops at the first match, so cleared references after it stay
                        // in the list until a later stop.
                        break
                    }
                }
                // The checker is cleared once no listener is left.
                if (listeners.size == 0) {
                    clear()
                }
            }
        }
    }
}
