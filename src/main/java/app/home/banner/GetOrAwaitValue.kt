package app.home.banner

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * The LiveData's current value, or, while it has none, the first one it gets. It is observed for
 * that, so a derived LiveData computes its value even when nothing else observes it.
 */
suspend fun <T> LiveData<T>.getOrAwaitValue(): T? = suspendCancellableCoroutine { continuation ->
    val observer = object : Observer<T> {
        override fun onChanged(value: T) {
            removeObserver(this)
            if (continuation.isActive) continuation.resume(value)
        }
    }
    observeForever(observer)
    continuation.invokeOnCancellation { removeObserver(observer) }
}
