package app.home.banner;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.drarerex.vomar.R;
import com.drarerex.vomar.model.BannerItemDto;
import com.drarerex.vomar.model.HomeScreenBannersDto;
import com.drarerex.vomar.ui.home.HomeFragment;
import com.synnapps.carouselview.CarouselView;

import h.r.b0;

import java.util.List;

// Fills the banner carousel, the promotion tabs and their titles and links.
public final class HomeBannersObserver implements b0 {
    public final HomeFragment fragment;

    public HomeBannersObserver(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    /**
     * Only the carousel step tolerates a null value; the tab, title and link steps below read
     * banners directly.
     */
    @Override
    public final void a(Object object) {
        HomeScreenBannersDto banners = (HomeScreenBannersDto) object;
        View root = com.drarerex.vomar.R;
        if (root != null) {
            CarouselView carousel = (CarouselView) root.findViewById(R.id.fragment_home_carousel_view);
            if (carousel != null) {
                List<BannerItemDto> topBanners;
                if (banners == null) {
                    topBanners = null;
                } else {
                    topBanners = banners.getTopBanners();
                }
                // A new image listener is installed on every emission, even for a null list. The
                // page count is then left unchanged.
                carousel.setImageListener(new BannerImageListener(topBanners, carousel, fragment));
                if (topBanners != null) {
                    carousel.setPageCount(topBanners.size());
                }
            }
        }

        // Top promotions
        View topClearRoot = com.drarerex.vomar.R;
        // Each tab row follows the same order: call k(), empty U, add one tab per promotion, then
        // register one listener. Emptying U first keeps each emission to a single listener per
        // row.
        if (topClearRoot != null) {
            TabLayout tabs = (TabLayout) topClearRoot.findViewById(R.id.fragment_home_top_offers_tab_layout);
            if (tabs != null) {
                tabs.k();
            }
        }
        View topListenersRoot = com.drarerex.vomar.R;
        if (topListenersRoot != null) {
            TabLayout tabs = (TabLayout) topListenersRoot.findViewById(R.id.fragment_home_top_offers_tab_layout);
            if (tabs != null) {
                tabs.U.clear();
            }
        }
        View topRoot = com.drarerex.vomar.R;
        TabLayout topOffers;
        if (topRoot == null) {
            topOffers = null;
        } else {
            topOffers = (TabLayout) topRoot.findViewById(R.id.fragment_home_top_offers_tab_layout);
        }
        // When the row is missing, the loop still walks the promotions but adds nothing.
        for (BannerItemDto promotion : banners.getTopPromotions()) {
            if (topOffers == null) {
                continue;
            }
            topOffers.b(fragment.createTab(promotion, topOffers, R.layout.fragment_home_tab_top_offer_holder),
                    topOffers.o.isEmpty());
        }
        if (topOffers != null) {
            // The listener keeps this emission's banners object.
            TopOffersTabListener topListener = new TopOffersTabListener(banners, fragment);
            if (!topOffers.U.contains(topListener)) {
                topOffers.U.add(topListener);
            }
        }

        // Other promotions
        View moreClearRoot = com.drarerex.vomar.R;
        // The other-offers row follows the same steps, using the still-offer tab layout and
        // MoreOffersTabListener.
        if (moreClearRoot != null) {
            TabLayout tabs = (TabLayout) moreClearRoot.findViewById(R.id.fragment_home_still_offers_tab_layout);
            if (tabs != null) {
                tabs.k();
            }
        }
        View moreListenersRoot = com.drarerex.vomar.R;
        if (moreListenersRoot != null) {
            TabLayout tabs = (TabLayout) moreListenersRoot.findViewById(R.id.fragment_home_still_offers_tab_layout);
            if (tabs != null) {
                tabs.U.clear();
            }
        }
        View moreRoot = com.drarerex.vomar.R;
        TabLayout moreOffers;
        if (moreRoot == null) {
            moreOffers = null;
        } else {
            moreOffers = (TabLayout) moreRoot.findViewById(R.id.fragment_home_still_offers_tab_layout);
        }
        for (BannerItemDto promotion : banners.getMorePromotions()) {
            if (moreOffers == null) {
                continue;
            }
            moreOffers.b(fragment.createTab(promotion, moreOffers, R.layout.fragment_home_tab_still_offer_holder),
                    moreOffers.o.isEmpty());
        }
        if (moreOffers != null) {
            MoreOffersTabListener moreListener = new MoreOffersTabListener(banners, fragment);
            if (!moreOffers.U.contains(moreListener)) {
                moreOffers.U.add(moreListener);
            }
        }

        // Titles and links are set even when a tab row was missing.
        View topTitleRoot = com.drarerex.vomar.R;
        TextView topTitle = (TextView) (topTitleRoot == null ? null
                : topTitleRoot.findViewById(R.id.fragment_nested_home_text_top_offer));
        if (topTitle != null) {
            topTitle.setText(m.m.e.k(banners.getTitleTopPromotions()).getTitle());
        }
        View otherTitleRoot = com.drarerex.vomar.R;
        TextView otherTitle = (TextView) (otherTitleRoot == null ? null
                : otherTitleRoot.findViewById(R.id.fragment_nested_home_text_other_offer));
        if (otherTitle != null) {
            otherTitle.setText(m.m.e.k(banners.getTitleMorePromotions()).getTitle());
        }
        // A null URL is passed on as is; both URL listeners then ignore clicks.
        String topUrl = m.m.e.k(banners.getUrlTopPromotions()).getUrl();
        String otherUrl = m.m.e.k(banners.getUrlOtherPromotions()).getUrl();
        View otherLinkRoot = com.drarerex.vomar.R;
        TextView otherLink = (TextView) (otherLinkRoot == null ? null
                : otherLinkRoot.findViewById(R.id.fragment_nested_other_offers_text));
        if (otherLink != null) {
            // otherUrl goes to the other-offers text and topUrl to the top-offers text.
            otherLink.setOnClickListener(new OtherOffersUrlListener(otherUrl, fragment));
        }
        View topLinkRoot = com.drarerex.vomar.R;
        TextView topLink = (TextView) (topLinkRoot == null ? null
                : topLinkRoot.findViewById(R.id.fragment_nested_home_top_offers_text));
        if (topLink != null) {
            topLink.setOnClickListener(new TopOffersUrlListener(topUrl, fragment));
        }
    }
}
