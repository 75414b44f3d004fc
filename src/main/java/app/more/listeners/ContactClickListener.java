/*
 * Shared stateless click handler that opens a fixed contact web page in the web destination. It
 * passes the address under "url", the R.string.contact resource id under "title", and an empty
 * "titleFolder" through the more-to-web action.
 */
package app.more.listeners;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.drarerex.vomar.R;

public final class ContactClickListener implements View.OnClickListener {
    public static final ContactClickListener INSTANCE = new ContactClickListener();

    @Override
    public final void onClick(View view) {
        NavController navController = Navigation.findNavController(view);
        Bundle bundle = new Bundle();
        bundle.putString("url", "https://app.store.example/contact");
        bundle.putInt("title", R.string.contact);
        bundle.putString("titleFolder", "");
        navController.navigate(R.id.action_navigation_more_to_navigation_web, bundle, null);
    }
}
