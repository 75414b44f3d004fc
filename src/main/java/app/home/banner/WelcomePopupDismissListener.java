package app.home.banner;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public final class WelcomePopupDismissListener implements View.OnTouchListener {
    public final View view;
    public final AppCompatImageView imageView;

    public WelcomePopupDismissListener(View view, AppCompatImageView appCompatImageView) {
        this.view = view;
        this.imageView = appCompatImageView;
    }

    /**
     * Any touch hides the pop-up, its triangle and the touched view itself. Returning true consumes
     * the event.
     */
    @Override
    public final boolean onTouch(View touchedView, MotionEvent motionEvent) {
        view.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        touchedView.setVisibility(View.GONE);
        return true;
    }
}
