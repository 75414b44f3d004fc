/*
 * Declares Retrofit GETs for store data: opening hours for the current and next week by branch
 * number, and the full store list. Both the list and its entries may be null.
 */
package app.network.service

import com.drarerex.vomar.model.SingleStoreModel
import com.drarerex.vomar.model.StoreOpeningHoursModel
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface StoreApi {

    @GET("/api/v1/openingHours/currentAndNextWeek")
    fun getOpeningHours(@Query("branchNumber") branchNumberId: String): Call<StoreOpeningHoursModel?>

    @GET("/api/v1/stores/list")
    fun getStoreList(): Call<List<SingleStoreModel?>?>
}
