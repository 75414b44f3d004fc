/*
 * Loads the home screen content with one network call and splits it into banner, title-promotion
 * and URL-promotion lists. getHomeCategory runs the fetch on the IO dispatcher and posts RUNNING
 * first. It then posts the assembled HomeScreenBannersDto followed by SUCCESS, or reports an error
 * through postRepositoryError. Each companion extension finds a section by name and reads values
 * from the template controls of its items.
 */
package app.repository

import androidx.lifecycle.MutableLiveData
import app.dialog.ResourceFetcher
import app.dialog.NoRetry
import app.home.postRepositoryError
import app.home.remote.ApiService
import app.home.remote.NetworkState
import app.home.remote.NonPagedListing
import com.drarerex.vomar.model.BannerItemDto
import com.drarerex.vomar.model.HomeCategory
import com.drarerex.vomar.model.HomeScreenBannersDto
import com.drarerex.vomar.model.TitlePromotions
import com.drarerex.vomar.model.UrlPromotions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class HomeRepository(
    private val networkClient: ApiService
): HomeBannersRepository {
    override fun getHomeCategory(): NonPagedListing<HomeScreenBannersDto> {
        val sourceList = MutableLiveData<HomeScreenBannersDto>()
        val networkState = MutableLiveData<NetworkState>()
        // The lambda runs immediately and is stored in ResourceFetcher for re-fetching. Each run
        // posts RUNNING again and overwrites sourceList on success.
        val fetchTask = {
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    networkState.postValue(NetworkState.RUNNING)
                    // All seven lists come from this single response, so they always describe the
                    // same snapshot.
                    val containers = networkClient.getHomeCategoryLatest()
                    sourceList.postValue(
                        HomeScreenBannersDto(
                            getBannerItems(containers, "banners-top"),
                            getBannerItems(containers, "topaanbiedingen"),
                            getBannerItems(containers, "aanbiedingen"),
                            getAlternateTitlePromotions(containers, "topaanbiedingen"),
                            getTitlePromotions(containers, "aanbiedingen"),
                            getUrlPromotions(containers, "topaanbiedingen"),
                            getUrlPromotions(containers, "aanbiedingen"),
                        )
                    )
                    networkState.postValue(NetworkState.SUCCESS)
                } catch (e: Exception) {
                    // Exceptions thrown by the call or by any helper end up here. No new value is
                    // posted to sourceList, so observers keep the previous data.
                    networkState.postRepositoryError(e)
                }
            }
        }
        fetchTask()
        return NonPagedListing(
            sourceList,
            networkState,
            MutableLiveData(),
            NoRetry,
            ResourceFetcher(fetchTask)
        )
    }

    companion object {
        fun HomeRepository.getBannerItems(
            container: HomeCategory,
            containerName: String
        ): List<BannerItemDto> {
            // Only the first section with the given name counts, and only its items whose alias is
            // exactly "Banner". A missing section gives an empty list.
            return container.category?.sections
                ?.firstOrNull { it.name == containerName }?.items
                ?.filter { it.alias == "Banner" }
                .orEmpty().mapNotNull { item ->
                    var imageUrl: String? = null
                    var linkToUrl: String? = null
                    // Each control's file link overwrites imageUrl, so the last control with a
                    // link wins. The target URL comes from the last control whose alias is
                    // "app_link" or whose name is "app link", compared case-insensitively.
                    item.template?.controls?.forEach { control ->
                        control.file?.link?.let { link -> imageUrl = link }
                        when {
                            control.alias?.lowercase() == "app_link" -> linkToUrl = control.value
                            control.name?.lowercase() == "app link" -> linkToUrl = control.value
                        }
                    }
                    when {
                        // An item is dropped only when it has neither field. For example, an image
                        // with no app link still gives BannerItemDto(image, null).
                        imageUrl == null && linkToUrl == null -> null
                        else -> BannerItemDto(imageUrl, linkToUrl)
                    }
                }
        }

        /**
         * Keeps items with alias "titel" and takes the value of the last control aliased "titel",
         * compared case-sensitively. Items without such a control are left out.
         */
        fun HomeRepository.getTitlePromotions(
            container: HomeCategory,
            containerName: String
        ): List<TitlePromotions> {
            return container.category?.sections?.firstOrNull {
                it.name == containerName
            }?.items?.filter { it.alias == "titel" }.orEmpty().mapNotNull { item ->
                var titlePromotion: String? = null
                item.template?.controls?.forEach { control ->
                    when {
                        control.alias == "titel" -> titlePromotion = control.value
                    }
                }
                titlePromotion.takeIf { it != null }?.let {
                    TitlePromotions(it)
                }
            }
        }

        /**
         * The steps are the same as in getTitlePromotions, so for the same section both functions
         * return equal lists.
         */
        fun HomeRepository.getAlternateTitlePromotions(
            container: HomeCategory,
            containerName: String
        ): List<TitlePromotions> {
            return container.category?.sections?.firstOrNull {
                it.name == containerName
            }?.items?.filter { it.alias == "titel" }.orEmpty().mapNotNull { item ->
                var titlePromotion: String? = null
                item.template?.controls?.forEach { control ->
                    when {
                        control.alias == "titel" -> titlePromotion = control.value
                    }
                }
                titlePromotion.takeIf { it != null }?.let {
                    TitlePromotions(it)
                }
            }
        }

        /**
         * This also selects items aliased "titel", but reads the last control aliased "link".
         * Items are dropped independently here and in the title functions, so the i-th URL need
         * not match the i-th title.
         */
        fun HomeRepository.getUrlPromotions(
            container: HomeCategory,
            containerName: String
        ): List<UrlPromotions> {
            return container.category?.sections?.firstOrNull {
                it.name == containerName
            }?.items?.filter { it.alias == "titel" }.orEmpty().mapNotNull { item ->
                var urlPromotion: String? = null
                item.template?.controls?.forEach { control ->
                    when {
                        control.alias == "link" -> urlPromotion = control.value
                    }
                }
                urlPromotion.takeIf { it != null }?.let {
                    UrlPromotions(it)
                }
            }
        }
    }
}
