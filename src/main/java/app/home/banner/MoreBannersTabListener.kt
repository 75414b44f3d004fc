/*
 * Tab listener that opens the web page of a more-promotions banner when its tab is selected or
 * reselected. The tab's position indexes banners.morePromotions, so tabs must follow that list's
 * order. When the promotion has a url, navigateToWebIfAvailable opens the web screen with it.
 */
package app.home.banner

import com.google.android.material.tabs.TabLayout
import com.drarerex.vomar.model.HomeScreenBannersDto
import com.drarerex.vomar.ui.home.HomeFragment
import app.home.navigateToWebIfAvailable
import androidx.navigation.fragment.findNavController

class MoreBannersTabListener(
    private val banners: HomeScreenBannersDto,
    private val fragment: HomeFragment
) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        if(tab != null){
            // A position past the end of morePromotions throws an index exception.
            var urlToOpen = banners.morePromotions[tab.position].urlToOpen
            if (urlToOpen != null) {
                fragment.findNavController().navigateToWebIfAvailable(
                    HomeToWebAction(
                        url = urlToOpen
                    )
                )
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {

    }

    /**
     * Reselecting repeats the selection logic, so tapping the current banner opens it again.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {
        if(tab != null){
            var urlToOpen = banners.morePromotions[tab.position].urlToOpen
            if (urlToOpen != null) {
                fragment.findNavController().navigateToWebIfAvailable(
                    HomeToWebAction(
                        url = urlToOpen
                    )
                )
            }
        }
    }


}
