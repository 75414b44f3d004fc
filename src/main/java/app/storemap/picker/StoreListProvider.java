/*
 * The source of the store list that is handed to setupClusterMap when markers are built.
 */
package app.storemap.picker;

import java.util.List;

public interface StoreListProvider {
    List<StoreInfo> getStores();
}
