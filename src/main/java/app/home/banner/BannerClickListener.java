package app.home.banner;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.drarerex.vomar.R;
import com.drarerex.vomar.init.MainActivity;
import com.drarerex.vomar.model.BannerItemDto;
import com.drarerex.vomar.ui.home.HomeFragment;
import com.synnapps.carouselview.ImageClickListener;

import app.home.AppExtensionsKt;

import java.util.List;

public final class BannerClickListener implements ImageClickListener {
    public final List banners;
    public final HomeFragment fragment;

    public BannerClickListener(List banners, HomeFragment homeFragment) {
        this.banners = banners;
        this.fragment = homeFragment;
    }

    /**
     * position must index banners. A null list, a null banner or a null URL leaves the click ignored.
     */
    @Override
    public final void onClick(int position) {
        BannerItemDto banner;
        if (banners == null) {
            banner = null;
        } else {
            banner = (BannerItemDto) banners.get(position);
        }
        if (banner != null) {
            String urlToOpen = banner.getUrlToOpen();
            if (urlToOpen != null) {
                // App links go to MainActivity as a view intent with the URL as data. Other URLs
                // open in the in-app web screen.
                if (AppExtensionsKt.isAppDeepLink(urlToOpen)) {
                    // Links handled by the app are routed through the main activity.
                    Intent intent = new Intent(fragment.getActivity(), MainActivity.class);
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(urlToOpen));
                    fragment.startActivity(intent);
                } else {
                    NavController controller = NavHostFragment.findNavController(fragment);
                    Bundle bundle = new Bundle();
                    // These are the same values the URL listeners pass to HomeToWebAction: the
                    // URL, 1 and an empty string.
                    bundle.putString("url", urlToOpen);
                    bundle.putInt("title", 1);
                    bundle.putString("titleFolder", "");
                    controller.navigate(R.id.action_navigation_home_to_navigation_web, bundle, null);
                }
            }
        }
    }
}
