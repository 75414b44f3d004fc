package app.home.banner;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

public final class BannerTouchDismissListener implements View.OnTouchListener {
    public final View view;
    public final AppCompatImageView imageView;

    public BannerTouchDismissListener(View view, AppCompatImageView appCompatImageView) {
        this.view = view;
        this.imageView = appCompatImageView;
    }

    /**
     * Any touch hides the overlay, the image and the touched view itself. Returning true consumes
     * the event.
     */
    @Override
    public final boolean onTouch(View touchedView, MotionEvent motionEvent) {
        View overlay = this.view;
        ImageView image = this.imageView;
        overlay.setVisibility(View.GONE);
        image.setVisibility(View.GONE);
        touchedView.setVisibility(View.GONE);
        return true;
    }
}
