/*
 * Contract that exposes home screen banners as a non-paged listing.
 */
package app.repository

import app.home.remote.NonPagedListing
import com.drarerex.vomar.model.HomeScreenBannersDto

interface HomeBannersRepository {
    fun getHomeCategory(): NonPagedListing<HomeScreenBannersDto>
}
