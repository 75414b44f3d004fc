/*
 * Runs StampCardsFetch for the given user id on the IO dispatcher in GlobalScope; the work
 * outlives any screen, so the returned Job is the only way to cancel it.
 */
package app.home

import androidx.lifecycle.MutableLiveData
import app.home.remote.NetworkState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class StampCardsLauncher(
  private val stateLiveData: MutableLiveData<NetworkState>,
  private val dataLiveData: MutableLiveData<Any>,
  private val viewModel: HomeViewModel,
  private val wiseUserId: String) {
  operator fun invoke(): Job {
    return GlobalScope.launch(Dispatchers.IO) {
      StampCardsFetch(stateLiveData, dataLiveData, viewModel, wiseUserId).invoke()
    }
  }
}
