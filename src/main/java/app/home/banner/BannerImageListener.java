/*
 * Loads the image for one home carousel page. It takes the banner at the page position, appends a
 * height query of 150 dp in pixels, and hands a Coil request for the page's image view to the
 * image loader. It also sets a click listener on the carousel that shares the same banner list.
 */
package app.home.banner;

import android.content.Context;
import android.widget.ImageView;

import com.drarerex.vomar.model.BannerItemDto;
import com.drarerex.vomar.ui.home.HomeFragment;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ImageListener;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;

import app.home.AppExtensionsKt;

import java.util.List;

public final class BannerImageListener implements ImageListener {
    public final List banners;
    public final CarouselView carousel;
    public final HomeFragment fragment;

    public BannerImageListener(List banners, CarouselView carouselView, HomeFragment homeFragment) {
        this.banners = banners;
        this.carousel = carouselView;
        this.fragment = homeFragment;
    }

    /**
     * Called for each carousel page position; position must be a valid index into banners, because get(position) is not
     * range-checked.
     */
    @Override
    public final void setImageForPosition(int position, ImageView imageView) {
        BannerItemDto banner;
        String imageUrl;
        // A null list or a null entry leaves imageUrl null.
        if (banners != null && (banner = (BannerItemDto) banners.get(position)) != null) {
            imageUrl = banner.getImageUrl();
        } else {
            imageUrl = null;
        }
        // A null imageUrl is written as the text "null". Example: "a.png" becomes
        // "a.png?height=" followed by dpToPx(150).
        String url = imageUrl + "?height=" + AppExtensionsKt.getDpToPx(150);
        Context context = imageView.getContext();
        ImageLoader imageLoader = Coil.imageLoader(context);
        ImageRequest.Builder request = new ImageRequest.Builder(context);
        request.data(url);
        request.target(imageView);
        // The request accepts any content type.
        request.addHeader("Accept", "*/*");
        // Coil's enqueue is asynchronous, so the image may appear after this method returns.
        imageLoader.enqueue(request.build());
        // This runs on every page bind, so the carousel listener is set again each time, with the
        // same list and fragment.
        carousel.setImageClickListener(new BannerClickListener(banners, fragment));
    }
}
