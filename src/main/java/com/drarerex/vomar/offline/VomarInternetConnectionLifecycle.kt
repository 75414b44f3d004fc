package com.drarerex.vomar.offline

import android.content.Context
import android.content.IntentFilter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.dialogs.Connectivity
import app.dialogs.ConnectivityObserver
import d.e.d_2
import java.lang.ref.WeakReference

class VomarInternetConnectionLifecycle : Connectivity, LifecycleObserver {

    /**
     * Lazy, so the same instance is added on start and found by identity on stop.
     */
    private val connectivityReceiver: ConnectivityObserver by lazy {
        ConnectivityObserver(this)
    }

    /**
     * Exposed as a plain field for Java callers.
     */
    @JvmField
    var connected = false

    override fun isConnected(): Boolean {
        return connected
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun startToObserveState() {
        d.e.c.b().run {
            // Held weakly, so the shared list does not keep this observer alive.
            d.add(WeakReference(connectivityReceiver))
            if (d.size == 1) {
                // The first listener registers the broadcast receiver for connectivity changes
                val context: Context? = c.get()
                // f is set only after registering here, so later starts skip a second
                // registration.
                if (context != null && !f) {
                    e = d_2()
                    e.a = WeakReference(this)
                    context.registerReceiver(e, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))
                    f = true
                }
            } else {
                c(g)
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun stopObserving() {
        d.e.c.b().run {
            val listeners = d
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
                    // Identity match; the loop stops here, so cleared references after this entry
                    // are left for later passes.
                    if (listener === connectivityReceiver) {
                        reference.clear()
                        iterator.remove()
                        break
                    }
                }
                if (d.size == 0) {
                    d()
                }
            }
        }
    }
}
