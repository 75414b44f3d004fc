/*
 * Draws store markers and clusters on a Google map and tracks which store is selected and which
 * one is the favourite. Icon resources are read once from theme attributes in init.
 * onBeforeClusterItemRendered picks each marker's first icon, and onClusterItemClick swaps icons
 * on markers already drawn before it passes the click on to itemClickListener. selectedItem,
 * favoriteStoreId and previousFavoriteItem are public fields that both paths read or write.
 */
package app.storemap.picker

import android.content.Context
import android.content.res.TypedArray
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.drarerex.vomar.R

class StoreClusterRenderer(
    private val context: Context,
    map: GoogleMap,
    clusterManager: ClusterManager<StoreClusterItem>,
    private val itemClickListener: ClusterManager.OnClusterItemClickListener<StoreClusterItem>,
    private val clusterSizeThreshold: Int,
) : DefaultClusterRenderer<StoreClusterItem>(context, map, clusterManager),
    ClusterManager.OnClusterItemClickListener<StoreClusterItem> {
    @JvmField
    var selectedItem: StoreClusterItem? = null
    @JvmField
    var favoriteStoreId: String? = null
    @DrawableRes
    private val normalIconRes: Int
    @DrawableRes
    private val chosenIconRes: Int
    @DrawableRes
    private val favoriteIconRes: Int
    @DrawableRes
    private val favoriteChosenIconRes: Int
    @JvmField
    var previousFavoriteItem: StoreClusterItem? = null

    /**
     * Clicking the store that is already selected changes no icons and only forwards the click.
     * Otherwise the old selection's marker goes back to its favourite or normal icon, the clicked
     * marker gets its chosen variant, and the selection moves. getMarker gives null for an item
     * that is not drawn as its own marker, so the safe calls skip those icon changes. Returning
     * true consumes the click.
     */
    override fun onClusterItemClick(clickedItem: StoreClusterItem): Boolean {
        var marker: Marker?
        if (selectedItem != null) {
            if (clickedItem.store.externalId == selectedItem?.store?.externalId) {
                if (clickedItem.store.externalId == favoriteStoreId) {
                }
                itemClickListener.onClusterItemClick(clickedItem)
                return true
            }
            val previousItemIsFavorite = selectedItem?.store?.externalId == favoriteStoreId
            marker = getMarker(selectedItem)
            marker?.setIcon(BitmapDescriptorFactory.fromResource(if (previousItemIsFavorite) favoriteIconRes else normalIconRes))
        }
        marker = getMarker(clickedItem)
        marker?.setIcon(BitmapDescriptorFactory.fromResource(if (clickedItem.store.externalId == favoriteStoreId) favoriteChosenIconRes else chosenIconRes))
        // Runs before selectedItem is overwritten, so it records the favourite that is being
        // deselected.
        if (selectedItem != null && selectedItem?.store?.externalId == favoriteStoreId) {
            previousFavoriteItem = selectedItem
        }
        selectedItem = clickedItem
        itemClickListener.onClusterItemClick(clickedItem)
        return true
    }

    /**
     * Every cluster size gets the same colour.
     */
    override fun getColor(clusterSize: Int): Int {
        return ContextCompat.getColor(context, R.color.red_vomar)
    }

    override fun onBeforeClusterItemRendered(
        item: StoreClusterItem,
        optionsToSet: MarkerOptions
    ) {
        val iconId: Int
        // A favourite store gets favoriteIconRes here even when it is the selected item; only a
        // click sets the chosen favourite icon.
        if (favoriteStoreId != null && item.store?.externalId == favoriteStoreId) {
            iconId = favoriteIconRes
            previousFavoriteItem = item
        } else {
            iconId = if (item == selectedItem) chosenIconRes else normalIconRes
        }
        optionsToSet.icon(BitmapDescriptorFactory.fromResource(iconId))
    }

    /**
     * Groups only above the threshold: with clusterSizeThreshold 3, three items stay separate markers and
     * four form a cluster.
     */
    override fun shouldRenderAsCluster(cluster: Cluster<StoreClusterItem>): Boolean = cluster.size > clusterSizeThreshold

    init {
        // Indices 0 to 3 below follow the order of this attribute array; an attribute the theme
        // does not define yields 0.
        val attributes: TypedArray = context.obtainStyledAttributes(intArrayOf(
            R.attr.store_icon,
            R.attr.store_chosen_icon,
            R.attr.my_favorite_store_icon_not_clicked,
            R.attr.my_favorite_store_icon_clicked
        ))

        normalIconRes = attributes.getResourceId(0, 0)
        chosenIconRes = attributes.getResourceId(1, 0)
        favoriteIconRes = attributes.getResourceId(2, 0)
        favoriteChosenIconRes = attributes.getResourceId(3, 0)
        attributes.recycle()
    }
}
