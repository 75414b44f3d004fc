/*
 * Shows stores as clustered map markers, marks a searched location and moves the camera to frame
 * stores. onActivityCreated attaches observers to the shared view models' live data and requests
 * the map asynchronously; each observer and the map-ready callback receives this fragment.
 * setupClusterMap builds the cluster manager and renderer and stores them in fields.
 * showSearchLocation and zoomToStores move the camera. Icon resource fields are read in
 * onCreateView, before any observer is attached in onActivityCreated.
 */
package com.drarerex.vomar.ui.storemap

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.storemap.picker.AddressLookupObserver
import app.storemap.picker.LocationSettingsClickListener
import app.storemap.picker.MapReadyCallback
import app.storemap.picker.NavigationStateObserver
import app.storemap.picker.SettingsLocationObserver
import app.storemap.picker.StoreClusterItem
import app.storemap.picker.StoreClusterRenderer
import app.storemap.picker.StoreDetailsLiveData
import app.storemap.picker.StoreDistanceUtils
import app.storemap.picker.StoreFetchErrorObserver
import app.storemap.picker.StoreListProvider
import app.storemap.picker.StoreMarkerObserver
import app.storemap.picker.StorePickerModeDefault
import app.storemap.picker.StorePickerViewModel
import app.storemap.picker.StoreSelectionViewModel
import app.storemap.picker.StoresObserver
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.snackbar.Snackbar
import com.google.maps.android.clustering.ClusterManager
import com.drarerex.vomar.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import timber.log.Timber
import java.net.ConnectException

class DrarerexMapFragment : SupportMapFragment(), ClusterManager.OnClusterItemClickListener<StoreClusterItem> {

    /**
     * Read from the theme in onCreateView; stays 0 when the theme does not define the attribute.
     */
    @JvmField
    var myFavoriteIconClickedRes: Int = 0
    @JvmField
    var storeIconRes: Int = 0
    @JvmField
    var map: GoogleMap? = null
    /**
     * Assigned only as the last step of a successful setupClusterMap, so it stays null if context
     * was missing or setup threw.
     */
    var clusterManager: ClusterManager<StoreClusterItem>? = null
    @JvmField
    var clusterRenderer: StoreClusterRenderer? = null
    /**
     * Passed as the last argument of the StoreClusterRenderer constructor.
     */
    val clusterSizeThreshold = 7
    /**
     * Sent with startResolutionForResult, so the resolution result comes back to the activity
     * under this code.
     */
    val resolutionRequestCode = 734

    val mapViewModel: StorePickerViewModel by sharedViewModel()

    /**
     * Markers added by showSearchLocation; each call removes the earlier ones from the map before
     * adding a new one.
     */
    val searchMarkers = ArrayList<Marker>()
    val storeViewModel: StoreSelectionViewModel by sharedViewModel()

    val mapEventLiveData = StoreDetailsLiveData()

    /**
     * Computed once, on first access, from the host activity's intent. With no activity, no extra
     * or a null extra it falls back to StorePickerModeDefault, so it is never null.
     */
    val pickerMode: NewStorePickerModeParcelable by lazy {
        val modeExtra = activity?.intent?.let {
            if (it.hasExtra("intent_extra_new_store_picker_fragment_mode")) it
            else null
        }?.run {
            getParcelableExtra("intent_extra_new_store_picker_fragment_mode") as NewStorePickerModeParcelable?
        }
        modeExtra ?: StorePickerModeDefault()
    }

    @JvmField
    val handler = Handler()

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = super.onCreateView(inflater, container, savedInstanceState)
        // Indices 0, 1 and 2 follow the order of the attribute array. recycle must come after
        // every read because it releases the TypedArray.
        context?.obtainStyledAttributes(
            intArrayOf(R.attr.my_favorite_store_icon_clicked, R.attr.store_chosen_icon, R.attr.store_icon)
        )?.apply {
            myFavoriteIconClickedRes = getResourceId(0, 0)
            getResourceId(1, INITIAL_VALUE)
            storeIconRes = getResourceId(2, 0)
            recycle()
        }

        return root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Bound to viewLifecycleOwner, so these observers stop when the fragment's view is
        // destroyed and are re-added when a new view is created.
        mapViewModel.searchQuery.observe(viewLifecycleOwner, AddressLookupObserver(this))
        mapViewModel.pagedStores.observe(viewLifecycleOwner, StoresObserver(this))
        mapViewModel.networkState.observe(viewLifecycleOwner, StoreFetchErrorObserver(this))
        mapViewModel.selectedLocation.observe(viewLifecycleOwner, StoreMarkerObserver(this))
        getMapAsync(MapReadyCallback(this))
        mapEventLiveData.observe(viewLifecycleOwner, SettingsLocationObserver(this))
        storeViewModel.selection.observe(viewLifecycleOwner, NavigationStateObserver(this))
    }


    /**
     * Publishes the clicked item's store as the selection, or null for a null item. Returning true
     * marks the click as handled.
     */
    override fun onClusterItemClick(clusterItem: StoreClusterItem?): Boolean {
        mapViewModel.storeSelection.setValue(clusterItem?.store)
        return true
    }

    fun setupClusterMap(
        allStores: StoreListProvider,
        map: GoogleMap
    ) {
        try {
            context?.let { context ->
                val manager = ClusterManager<StoreClusterItem>(context, map)
                val renderer = StoreClusterRenderer(context, map, manager, this, clusterSizeThreshold)
                clusterRenderer = renderer
                with(manager) {
                    setRenderer(renderer)
                    setAnimation(false)
                    // The manager is the map's camera-idle and marker-click listener, so it
                    // reclusters when the camera stops and forwards marker taps to the renderer
                    // registered below.
                    map.setOnCameraIdleListener(this)
                    map.setOnMarkerClickListener(this)
                    context.resources.getDimensionPixelSize(R.dimen.store_picker_maps_top_padding)
                        .let { topPadding -> map.setPadding(0, topPadding, 0, 0) }
                    setOnClusterItemClickListener(renderer)
                    // Removes every marker already on the map, search markers included, before the
                    // store items are added.
                    map.clear()

                    allStores.stores.forEach {
                        addItem(
                            StoreClusterItem(
                                it.locationLat.toDouble(),
                                it.locationLon.toDouble(),
                                it.nameValue,
                                it.externalId,
                                it
                            )
                        )
                    }

                    cluster()
                    // Only the default picker mode frames all stores; any other mode leaves the
                    // camera where it is.
                    if (pickerMode is StorePickerModeDefault)
                        zoomToStores(map, allStores)
                    this@DrarerexMapFragment.clusterManager = this
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "error in nakkomapfragment")
            // The exception type picks the response. A resolvable API error starts its resolution,
            // and a failure to launch it is only logged. A ConnectException shows a snackbar whose
            // action opens location settings. Any other error shows a generic snackbar. Both
            // snackbars need a view and are skipped without one.
            when (e) {
                is ResolvableApiException ->
                    try {
                        // Ask the user to resolve the problem, e.g. by turning on location.
                        e.startResolutionForResult(
                            activity, resolutionRequestCode
                        )
                    } catch (sendEx: Exception) {
                        Timber.d(sendEx)
                    }
                is ConnectException -> {
                    view?.let { rootLayout ->
                        Snackbar.make(rootLayout, getString(R.string.generic_error_no_internet), Snackbar.LENGTH_LONG)
                            .setAction(
                                getString(R.string.generic_error_no_internet_action_text),
                                LocationSettingsClickListener(this)
                            )
                            .show()
                    }
                }
                else -> {
                    view?.let {
                        Snackbar.make(it, getString(R.string.generic_error_unknown), Snackbar.LENGTH_LONG).show()
                    }
                }
            }
        }
    }

    /**
     * Replaces the search marker with a red one at lat/lon. When stores are loaded, it animates to
     * bounds from getBoundsAround built from the nearest store and the searched point, with 0 px
     * padding. With an empty store list, firstOrNull passes null for the store.
     */
    fun showSearchLocation(lat: Double, lon: Double) {
        searchMarkers.forEach { it.remove() }
        map?.let { googleMap ->
            googleMap.addMarker(MarkerOptions().apply {
                title("search-result")
                icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED))
                position(LatLng(lat, lon))
            })?.let { searchMarkers.add(it) }
        }

        mapViewModel.pagedStores.value?.let { allStores ->
            val storesByDistance = StoreDistanceUtils.sortStoresByDistance(lat, lon, allStores.stores)
            val cameraUpdate = CameraUpdateFactory.newLatLngBounds(
                StoreDistanceUtils.getBoundsAround(storesByDistance.firstOrNull(), lat, lon), 0
            )

            map?.let { googleMap ->
                googleMap.animateCamera(cameraUpdate)
            }
        }
    }

    fun zoomToStores(
        map: GoogleMap,
        allStores: StoreListProvider
    ) {
        // Places the camera at a fixed point at zoom 8 before the animation to the stores' bounds.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(52.0602, 5.3845), 8f))

        // LatLngBounds.Builder.build throws when no point was included. An empty store list
        // therefore fails here, and inside setupClusterMap that ends in the generic error
        // snackbar.
        val boundsBuilder = LatLngBounds.builder()
        allStores.stores.forEach {
            boundsBuilder.include(LatLng(it.locationLat.toDouble(), it.locationLon.toDouble()))
        }

        // The 100 px padding keeps edge markers away from the map border.
        val cameraUpdate = CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 100)
        map.animateCamera(cameraUpdate)
    }

    companion object {
        /**
         * Default passed for the second attribute in onCreateView.
         */
        const val INITIAL_VALUE = 0
    }
}
