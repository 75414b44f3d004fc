/*
 * Groups the home screen's banner and promotion lists with their title and URL lists; each list is
 * declared non-null but may be empty.
 */
package com.drarerex.vomar.model

import androidx.annotation.Keep

@Keep
data class HomeScreenBannersDto(
    val topBanners: List<BannerItemDto>,
    val topPromotions: List<BannerItemDto>,
    val morePromotions: List<BannerItemDto>,
    val titleTopPromotions: List<TitlePromotions>,
    val titleMorePromotions: List<TitlePromotions>,
    val urlTopPromotions: List<UrlPromotions>,
    val urlOtherPromotions: List<UrlPromotions>
)
