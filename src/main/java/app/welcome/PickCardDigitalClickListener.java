package app.welcome;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.drarerex.vomar.ui.welcome.PickCardFragment;

public final class PickCardDigitalClickListener implements View.OnClickListener {
    public final PickCardFragment fragment;

    public PickCardDigitalClickListener(final PickCardFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Every click creates a new PickCardNavigationTask. This listener keeps no handle to any earlier
     * one.
     */
    @Override
    public final void onClick(final View view) {
        // Launches the pick-card work in the fragment's lifecycle scope
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new PickCardNavigationTask(fragment).run(continuation));
    }
}
