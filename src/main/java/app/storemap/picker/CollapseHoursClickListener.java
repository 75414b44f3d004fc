/*
 * Collapses the opening-hours section by moving the MotionLayout found in the stored view, not the
 * clicked one, to the collapsed state. The stored view must contain a MotionLayout with this id.
 */
package app.storemap.picker;

import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;

import com.drarerex.vomar.R;

public final class CollapseHoursClickListener implements View.OnClickListener {
    public final View view;

    public CollapseHoursClickListener(View view) {
        this.view = view;
    }

    @Override
    public final void onClick(View clickedView) {
        ((MotionLayout) view.findViewById(R.id.expand_hours_motionlayout)).transitionToState(R.id.transition_to_openinghours_collapsed);
    }
}
