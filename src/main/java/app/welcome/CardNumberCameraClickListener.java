/*
 * Opens the camera screen from the card-number fragment when the view is tapped, as a plain start
 * with no result expected.
 */
package app.welcome;

import android.content.Intent;
import android.view.View;

import com.drarerex.vomar.ui.welcome.CameraActivity;
import com.drarerex.vomar.ui.welcome.CardNumberFragment;

public final class CardNumberCameraClickListener implements View.OnClickListener {
    public final CardNumberFragment fragment;

    @Override
    public final void onClick(View view) {
        // No request code is passed, unlike the scan listener, so nothing comes back to the
        // fragment's result callback.
        fragment.startActivity(new Intent(fragment.getActivity(), CameraActivity.class));
    }

    public CardNumberCameraClickListener(CardNumberFragment fragment) {
        this.fragment = fragment;
    }
}
