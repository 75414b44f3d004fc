/*
 * Observes the store selection state but acts only when the fragment's picker mode is a
 * StorePickerModeAlternate; in every other mode a change is ignored. The value must be a
 * SelectionState, or the cast throws.
 */
package app.storemap.picker;

import androidx.lifecycle.Observer;

import com.drarerex.vomar.ui.storemap.DrarerexMapFragment;

import java.util.Objects;

public final class NavigationStateObserver implements Observer {
    public final DrarerexMapFragment fragment;

    public NavigationStateObserver(DrarerexMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        StoreSelectionViewModel.SelectionState state = (StoreSelectionViewModel.SelectionState) obj;
        if (fragment.getPickerMode() instanceof StorePickerModeAlternate) {
            Objects.requireNonNull(state);
            throw null;
        }
    }
}
