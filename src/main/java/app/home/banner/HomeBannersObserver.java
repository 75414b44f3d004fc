/*
 * Rebuilds the home screen's banner areas from each emitted HomeScreenBannersDto. The carousel
 * gets a BannerImageListener over the top banners. Each of the two tab rows is refilled with one
 * tab per promotion and gets a selection listener that holds the whole DTO. The section titles and
 * the two link texts each use the first entry of their list. Every view is looked up again from
 * the fragment's view and skipped when it is missing.
 */
package app.home.banner;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.drarerex.vomar.R;
import com.drarerex.vomar.model.BannerItemDto;
import com.drarerex.vomar.model.HomeScreenBannersDto;
import com.drarerex.vomar.ui.home.HomeFragment;
import com.synnapps.carouselview.CarouselView;

import androidx.lifecycle.Observer;

import java.util.List;

import kotlin.collections.CollectionsKt;

// Fills the banner carousel, the promotion tabs and their titles and links.
public final class HomeBannersObserver implements Observer {
    public final HomeFragment fragment;

    public HomeBannersObserver(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void onChanged(Object object) {
        // The carousel step allows a null DTO, but the later steps read the DTO directly, so the
        // source must emit a non-null value.
        HomeScreenBannersDto banners = (HomeScreenBannersDto) object;
        View root = fragment.getView();
        if (root != null) {
            CarouselView carousel = root.findViewById(R.id.fragment_home_carousel_view);
            if (carousel != null) {
                List<BannerItemDto> topBanners;
                if (banners == null) {
                    topBanners = null;
                } else {
                    topBanners = banners.getTopBanners();
                }
                // A null top-banner list still installs the listener but leaves the page count as
                // it was.
                carousel.setImageListener(new BannerImageListener(topBanners, carousel, fragment));
                if (topBanners != null) {
                    // Example: three top banners give three pages, and BannerImageListener is
                    // called with positions 0 to 2.
                    carousel.setPageCount(topBanners.size());
                }
            }
        }

        // Top promotions
        View topClearRoot = fragment.getView();
        // Each tab row follows the same order: remove the tabs, clear the tab listeners, add one
        // tab per promotion, then register one listener. Clearing first keeps each emission to a
        // single listener per row.
        if (topClearRoot != null) {
            TabLayout tabs = topClearRoot.findViewById(R.id.fragment_home_top_offers_tab_layout);
            if (tabs != null) {
                tabs.removeAllTabs();
            }
        }
        View topListenersRoot = fragment.getView();
        if (topListenersRoot != null) {
            TabLayout tabs = topListenersRoot.findViewById(R.id.fragment_home_top_offers_tab_layout);
            if (tabs != null) {
                tabs.clearOnTabSelectedListeners();
            }
        }
        View topRoot = fragment.getView();
        TabLayout topOffers;
        if (topRoot == null) {
            topOffers = null;
        } else {
            topOffers = topRoot.findViewById(R.id.fragment_home_top_offers_tab_layout);
        }
        // When the tab row is missing, the loop still walks every promotion but adds nothing.
        for (BannerItemDto promotion : banners.getTopPromotions()) {
            if (topOffers == null) {
                continue;
            }
            // The second argument selects only the first tab added. getTabCount() is 0 for the
            // first promotion only. Example: promotions A, B, C give tabs A (selected), B and C.
            topOffers.addTab(fragment.addBannerTab(promotion, topOffers, R.layout.fragment_home_tab_top_offer_holder),
                    topOffers.getTabCount() == 0);
        }
        if (topOffers != null) {
            TopBannersTabListener topListener = new TopBannersTabListener(banners, fragment);
            // The listener is added after the tabs, so selecting the first tab in addTab reaches
            // no listener on this row, because the old ones were cleared above.
            topOffers.addOnTabSelectedListener(topListener);
        }

        // Other promotions
        View moreClearRoot = fragment.getView();
        // The other-offers row follows the same steps, using the still-offer tab layout and
        // MoreBannersTabListener.
        if (moreClearRoot != null) {
            TabLayout tabs = moreClearRoot.findViewById(R.id.fragment_home_still_offers_tab_layout);
            if (tabs != null) {
                tabs.removeAllTabs();
            }
        }
        View moreListenersRoot = fragment.getView();
        if (moreListenersRoot != null) {
            TabLayout tabs = moreListenersRoot.findViewById(R.id.fragment_home_still_offers_tab_layout);
            if (tabs != null) {
                tabs.clearOnTabSelectedListeners();
            }
        }
        View moreRoot = fragment.getView();
        TabLayout moreOffers;
        if (moreRoot == null) {
            moreOffers = null;
        } else {
            moreOffers = moreRoot.findViewById(R.id.fragment_home_still_offers_tab_layout);
        }
        // This row reads the more-promotions list and inflates each tab with the still-offer
        // holder layout.
        for (BannerItemDto promotion : banners.getMorePromotions()) {
            if (moreOffers == null) {
                continue;
            }
            moreOffers.addTab(fragment.addBannerTab(promotion, moreOffers, R.layout.fragment_home_tab_still_offer_holder),
                    moreOffers.getTabCount() == 0);
        }
        if (moreOffers != null) {
            MoreBannersTabListener moreListener = new MoreBannersTabListener(banners, fragment);
            // As in the top row, the listener is added after the first tab has already been
            // selected.
            moreOffers.addOnTabSelectedListener(moreListener);
        }

        View topTitleRoot = fragment.getView();
        TextView topTitle = (topTitleRoot == null ? null
                : topTitleRoot.findViewById(R.id.fragment_nested_home_text_top_offer));
        if (topTitle != null) {
            // Kotlin's first() throws on an empty list, so each emission needs at least one title
            // entry. Only the first title is shown.
            topTitle.setText(CollectionsKt.first(banners.getTitleTopPromotions()).getTitle());
        }
        View otherTitleRoot = fragment.getView();
        TextView otherTitle = (otherTitleRoot == null ? null
                : otherTitleRoot.findViewById(R.id.fragment_nested_home_text_other_offer));
        if (otherTitle != null) {
            otherTitle.setText(CollectionsKt.first(banners.getTitleMorePromotions()).getTitle());
        }
        // Both URLs are read before the link views are looked up, so they are read even when there
        // is no view. Each one may be null, and its listener then does nothing on click.
        String topUrl = CollectionsKt.first(banners.getUrlTopPromotions()).getUrl();
        String otherUrl = CollectionsKt.first(banners.getUrlOtherPromotions()).getUrl();
        View otherLinkRoot = fragment.getView();
        TextView otherLink = (otherLinkRoot == null ? null
                : otherLinkRoot.findViewById(R.id.fragment_nested_other_offers_text));
        if (otherLink != null) {
            // setOnClickListener replaces the previous listener, so a tap always uses the URL from
            // the latest emission.
            otherLink.setOnClickListener(new OtherOffersUrlListener(otherUrl, fragment));
        }
        View topLinkRoot = fragment.getView();
        TextView topLink = (topLinkRoot == null ? null
                : topLinkRoot.findViewById(R.id.fragment_nested_home_top_offers_text));
        if (topLink != null) {
            topLink.setOnClickListener(new TopOffersUrlListener(topUrl, fragment));
        }
    }
}
