/*
 * Observer that toggles a fragment's progress container from network states. Hiding uses INVISIBLE
 * rather than GONE, so the container keeps its layout space.
 */
package app.syronia.ui

import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import app.home.remote.NetworkState
import app.home.remote.NetworkStatus
import com.drarerex.vomar.R
import com.drarerex.vomar.syronia.SyroNiaFragment

/**
 * Called with each network state; only RUNNING shows the progress container.
 */
class ProgressVisibilityUpdater(private val fragment: SyroNiaFragment) : Observer<NetworkState> {

    override fun onChanged(networkState: NetworkState) {
        val progressVisibility = if (networkState.status == NetworkStatus.RUNNING) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }

        // Does nothing when the fragment has no view yet or the container is absent.
        fragment.view?.findViewById<FrameLayout>(R.id.fragment_az_action_progressbar_container)?.apply {
            visibility = progressVisibility
        }
    }
}
