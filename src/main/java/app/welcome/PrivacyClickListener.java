/*
 * A shared listener that opens a fixed web page in the web screen, passing its address, a title
 * resource and a title folder as arguments.
 */
package app.welcome;

import androidx.navigation.Navigation;

import android.os.Bundle;
import android.view.View;

import com.drarerex.vomar.R;

public final class PrivacyClickListener implements View.OnClickListener {
    public static final PrivacyClickListener instance = new PrivacyClickListener();

    @Override
    public final void onClick(View view) {
        String url = "https://app.store.example/privacy";
        String titleFolder = "Title";
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        // The title is passed as a string resource id, not as text, so the destination resolves
        // it.
        bundle.putInt("title", R.string.disclaimer);
        bundle.putString("titleFolder", titleFolder);
        // The controller is taken from the tapped view, so the listener works from any view inside
        // a navigation host.
        Navigation.findNavController(view).navigate(R.id.action_userDataFragment_to_webFragment, bundle, null);
    }
}
