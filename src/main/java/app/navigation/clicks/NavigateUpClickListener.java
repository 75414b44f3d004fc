/*
 * Navigates up on click, finding the NavController from the clicked view, so the one stateless
 * INSTANCE can serve buttons in any navigation host.
 */
package app.navigation.clicks;

import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

public final class NavigateUpClickListener implements View.OnClickListener {
    public final static NavigateUpClickListener INSTANCE = new NavigateUpClickListener();

    public NavigateUpClickListener(){
    }

    @Override
    public void onClick(View view){
        NavController controller = Navigation.findNavController(view);
        controller.navigateUp();
    }
}
