/*
 * Fetches store details and the store list on background coroutines, and turns a week of opening
 * hours into display entries. Each fetch call makes fresh LiveData holders and launches its work
 * at once in GlobalScope on the IO dispatcher. It returns the holders in a NonPagedListing whose
 * ResourceFetcher keeps the same launch lambda, so the work can be started again.
 */
package app.storemap.picker

import androidx.lifecycle.MutableLiveData
import app.dialog.ResourceFetcher
import app.dialog.NoRetry
import app.dialog.time.TimeGenerator
import app.home.remote.ApiService
import app.home.remote.NetworkState
import app.home.remote.NonPagedListing
import com.drarerex.vomar.model.StoreOpeningHoursModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class NetworkStoreDetailsRepository(
    val networkClient: ApiService,
    val timeGenerator: TimeGenerator
): FetchDetailsRepository {
    companion object {
        /**
         * Walks day numbers 1 to 7 in order and appends an entry only when week is non-null and
         * has a day for that number. A null week gives an empty list, and a missing day is left
         * out, so the list can hold fewer than seven entries.
         */
        fun weekOpeningHours(
            repository: NetworkStoreDetailsRepository,
            week: StoreOpeningHoursModel.Week?
        ) = listOf(1, 2, 3, 4, 5, 6, 7).fold(mutableListOf<StoreDetailsBindingModel.OpeningHoursEntry>()) { acc, dayIndex ->
            week?.getDayFromIntDayOfWeek(dayIndex)?.run {
                MWiseToOpeningHoursAdapter(
                    dayThisWeek = dayIndex,
                    dayToUse = this
                ).run {
                    // The hours text is "opening - closing", for example "08:00 - 20:00". Both
                    // name slots get the Dutch day name, and the day's isToday marks the current
                    // entry.
                    // A closed day reads "Gesloten".
                    StoreDetailsBindingModel.OpeningHoursEntry(
                        if (dayToUse.isClosed == true) "Gesloten" else "${dayToUse.opening} - ${dayToUse.closing}",
                        dayNames.get(dayThisWeek),
                        dayNames.get(dayThisWeek),
                        null,
                        dayToUse.isToday,
                        dayToUse
                    )
                }
            }?.let { acc.add(it) }

            // fold needs the accumulator returned on every step, skipped days included.
            acc
        }
    }

    /**
     * Pairs a day number with its day data; a number outside 1 to 7 finds no name in dayNames.
     */
    data class MWiseToOpeningHoursAdapter(
        val dayThisWeek: Int,
        val dayToUse: StoreOpeningHoursModel.Day
    ) {
        val dayNames = mapOf(
            1 to "Maandag",
            2 to "Dinsdag",
            3 to "Woensdag",
            4 to "Donderdag",
            5 to "Vrijdag",
            6 to "Zaterdag",
            7 to "Zondag"
        )
    }

    override fun fetchAllStores(): NonPagedListing<StoreListProvider> {
        val listing = MutableLiveData<StoreListProvider>()
        val stateListing = MutableLiveData<NetworkState>()

        // Each run of this lambda starts a new coroutine that writes into the same two holders, so
        // a rerun through ResourceFetcher updates what observers already watch.
        val fetchTask = {
            GlobalScope.launch(Dispatchers.IO) {
                fetchAllStoresCoroutine(stateListing, listing, this@NetworkStoreDetailsRepository)
            }
        }

        fetchTask()

        // refreshState is a new holder that nothing here sets.
        return NonPagedListing(
            pagedList = listing,
            networkState = stateListing,
            refreshState = MutableLiveData(),
            NoRetry,
            ResourceFetcher(fetchTask = fetchTask)
        )
    }

    override fun fetchDetails(storeInfo: StoreInfo): NonPagedListing<StoreDetailsBindingModel> {
        val detailsResult = MutableLiveData<StoreDetailsBindingModel>()
        val stateListing = MutableLiveData<NetworkState>()

        val fetchTask = {
            GlobalScope.launch(Dispatchers.IO) {
                fetchDetailsCoroutine(stateListing, detailsResult, storeInfo, this@NetworkStoreDetailsRepository)
            }
        }

        fetchTask()

        return NonPagedListing(
            pagedList = detailsResult,
            networkState = stateListing,
            refreshState = MutableLiveData(),
            NoRetry,
            ResourceFetcher(fetchTask = fetchTask)
        )
    }
}
