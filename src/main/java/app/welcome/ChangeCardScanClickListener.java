/*
 * Starts the camera screen for a result from the change-card fragment, reusing the barcode-capture
 * request code defined by the card-number fragment.
 */
package app.welcome;

import android.content.Intent;
import android.view.View;

import com.drarerex.vomar.ui.welcome.CameraActivity;
import com.drarerex.vomar.ui.welcome.CardNumberFragment;
import com.drarerex.vomar.ui.welcome.ChangeCardFragment;

public final class ChangeCardScanClickListener implements View.OnClickListener {
    public final ChangeCardFragment fragment;

    @Override
    public final void onClick(View view) {
        // The result goes to the change-card fragment that made the request; the constant is only
        // borrowed from the other fragment.
        fragment.startActivityForResult(new Intent(fragment.getActivity(), CameraActivity.class), CardNumberFragment.RC_BARCODE_CAPTURE);
    }

    public ChangeCardScanClickListener(ChangeCardFragment fragment) {
        this.fragment = fragment;
    }
}
