/*
 * Geometry helpers for the store map. One builds map bounds around the device position that take
 * in a given store; the other returns the first five stores after sorting with DistanceComparator.
 */
package app.storemap.picker

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.SphericalUtil
import java.util.Arrays
import java.util.Collections

object StoreDistanceUtils {
    fun getBoundsAround(storeInfo: StoreInfo?, deviceLatitude: Double, deviceLongitude: Double): LatLngBounds {
        val deviceOrigin = LatLng(deviceLatitude, deviceLongitude)

        // A null store falls back to latitude and longitude 0.0.
        val storeOrigin = LatLng(storeInfo?.locationLat ?: 0.0, storeInfo?.locationLon ?: 0.0)

        // Haversine distance in metres between the device and the store
        val deviceLatRad = Math.toRadians(deviceOrigin.latitude)
        val deviceLngRad = Math.toRadians(deviceOrigin.longitude)
        val storeLatRad = Math.toRadians(storeOrigin.latitude)
        val deltaLng = deviceLngRad - Math.toRadians(storeOrigin.longitude)
        val sinHalfDeltaLat = Math.sin((deviceLatRad - storeLatRad) * 0.5)
        val sinHalfDeltaLng = Math.sin(deltaLng * 0.5)
        val weightedDeltaLng = Math.cos(deviceLatRad) * (sinHalfDeltaLng * sinHalfDeltaLng)
        val distance = Math.asin(Math.sqrt(Math.cos(storeLatRad) * weightedDeltaLng + sinHalfDeltaLat * sinHalfDeltaLat)) * 2.0 * 6371009.0

        // Corners at √2 × distance to the southwest (225°) and northeast (45°) make a box centred
        // on the device whose half-side is about the distance. For example, 1000 m puts the
        // corners 1414 m away, about 1000 m south and west and 1000 m north and east.
        val south = SphericalUtil.computeOffset(deviceOrigin, Math.sqrt(2.0) * distance, 225.0)
        val north = SphericalUtil.computeOffset(deviceOrigin, Math.sqrt(2.0) * distance, 45.0)

        return LatLngBounds(south, north)
    }

    fun sortStoresByDistance(myLatitude: Double, myLongitude: Double, unsortedStores: List<StoreInfo>): List<StoreInfo?> {
        // Copies into a new list of the same size, which Collections.copy requires, so the
        // caller's list keeps its order.
        val sortedStores = Arrays.asList<StoreInfo?>(*arrayOfNulls(unsortedStores.size))
        Collections.copy(sortedStores, unsortedStores)

        Collections.sort(sortedStores, DistanceComparator(myLatitude, myLongitude))

        // Returns at most five stores; a shorter input comes back whole.
        return sortedStores.take(5)
    }
}
