/*
 * Expands the opening-hours section on click by moving the MotionLayout inside the held view to
 * its expanded state.
 */
package app.storemap.picker;

import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;

import com.drarerex.vomar.R;

/**
 * Listener that runs the opening hours expand transition for this store.
 */
public final class ExpandHoursClickListener implements View.OnClickListener {

    public final View view;

    public ExpandHoursClickListener(View view) {
        this.view = view;
    }

    @Override
    public final void onClick(final View v) {

        // The layout is looked up on every click in the stored view, not in the clicked one, so
        // the trigger can sit anywhere.
        MotionLayout expandHoursMotionLayout = this.view.findViewById(R.id.expand_hours_motionlayout);
            expandHoursMotionLayout.transitionToState(R.id.transition_to_openinghours_expanded);
    }
}
