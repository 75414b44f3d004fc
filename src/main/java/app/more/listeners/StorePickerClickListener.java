/*
 * Shared stateless click handler that fires action_navigation_more_to_newStorePickerFragment on
 * the clicked view's NavController with an empty bundle and no options.
 */
package app.more.listeners;

import android.os.Bundle;
import android.view.View;

import com.drarerex.vomar.R;

import androidx.navigation.Navigation;

public final class StorePickerClickListener implements View.OnClickListener {
    public static final StorePickerClickListener INSTANCE = new StorePickerClickListener();

    @Override
    public final void onClick(View view) {
        Navigation.findNavController(view).navigate(R.id.action_navigation_more_to_newStorePickerFragment, new Bundle(), null);
    }
}
