/*
 * Declares Retrofit GETs for a home category and its folders-and-magazines variant. Both are keyed
 * by the steID query parameter and parsed into HomeCategory.
 */
package app.network.service

import com.drarerex.vomar.model.HomeCategory
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface CategoryApi {

    @GET("/api/v1/categories/category")
    fun getCategory(@Query("steID") steID: String): Call<HomeCategory?>

    @GET("/api/v1/categories/category/folders-magazines")
    fun getFoldersMagazinesCategory(@Query("steID") steID: String): Call<HomeCategory?>

}
