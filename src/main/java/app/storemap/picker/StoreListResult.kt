/*
 * Holds a fixed store list and returns it unchanged through StoreListProvider.
 */
package app.storemap.picker

class StoreListResult(private val stores: List<StoreInfo>): StoreListProvider {
    override fun getStores(): List<StoreInfo> = stores
}
