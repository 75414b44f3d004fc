package app.welcome;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import com.drarerex.vomar.ui.welcome.PickCardFragment;

public final class PickCardCoroutineListener implements View.OnClickListener {
    public final PickCardFragment fragment;

    public PickCardCoroutineListener(final PickCardFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Every click creates a new PickCardCoroutine. This listener keeps no handle to any earlier
     * one.
     */
    @Override
    public final void onClick(final View view) {
        // Launches the pick-card work in the fragment's lifecycle scope
        k.c.x.a.C0(LifecycleOwnerKt.getLifecycleScope(fragment), null, 0, new PickCardCoroutine(fragment, null), 3, null);
    }
}
