/*
 * Shared stateless click handler that opens a fixed web page in the web destination. It passes the
 * address under "url", the R.string.werken_bij_vomar resource id under "title", and an empty
 * "titleFolder" through the more-to-web action.
 */
package app.more.listeners;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.drarerex.vomar.R;

public final class WerkenBijClickListener implements View.OnClickListener {
    public static final WerkenBijClickListener INSTANCE = new WerkenBijClickListener();

    @Override
    public final void onClick(View view) {
        NavController navController = Navigation.findNavController(view);
        Bundle bundle = new Bundle();
        bundle.putString("url", "https://werkenbij.store.example");
        bundle.putInt("title", R.string.werken_bij_vomar);
        bundle.putString("titleFolder", "");
        navController.navigate(R.id.action_navigation_more_to_navigation_web, bundle, null);
    }
}
