/*
 * Sets up process-wide services when the app starts: debug logging through Timber, Joda time zone
 * data, one shared ConnectivityChecker, and Koin dependency injection with a single module. When
 * the system reports low memory, it empties that checker's listener collection and then clears the
 * checker itself.
 */
package com.drarerex.vomar

import android.app.Application
import app.home.AppModule
import app.home.KoinInitBlock
import app.memory.ConnectivityChecker
import net.danlew.android.joda.JodaTimeAndroid
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.androidx.fragment.koin.fragmentFactory
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import org.koin.dsl.module
import timber.log.Timber

class VomarApplication : Application() {

    override fun onCreate() {
        super.onCreate()

        // Planted before the other setup steps, so any logging they do through Timber is output.
        Timber.plant(Timber.DebugTree())

        JodaTimeAndroid.init(applicationContext)

        // Lazily create the shared helper instance (double-checked locking)
        if (ConnectivityChecker.instance == null) {
            // The second check inside the lock stops two threads that both passed the outer check
            // from each creating a ConnectivityChecker.
            synchronized(ConnectivityChecker.lock) {
                if (ConnectivityChecker.instance == null) {
                    ConnectivityChecker.instance = ConnectivityChecker(this)
                }
            }
        }

        // Koin is started after the checker instance exists. fragmentFactory lets Koin build
        // fragments, and only ERROR-level Koin messages are logged.
        startKoin {
            fragmentFactory()
            androidLogger(Level.ERROR)
            androidContext(this@VomarApplication)
            modules(
                listOf(
                    module(moduleDeclaration = AppModule(KoinInitBlock))
                )
            )
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Each entry is cleared and removed through the iterator, which allows removal while
        // iterating. A null entry is simply removed. The checker itself is cleared afterwards.
        ConnectivityChecker.getInstance().apply {
            listeners?.run {
                val iterator = iterator()
                while (iterator.hasNext()) {
                    val ref = iterator.next()
                    ref?.clear()
                    iterator.remove()
                }
                this@apply.clear()
            }
        }
    }
}
