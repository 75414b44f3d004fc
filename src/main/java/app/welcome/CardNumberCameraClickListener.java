package app.welcome;

import android.content.Intent;
import android.view.View;

import com.drarerex.vomar.ui.welcome.CameraActivity;
import com.drarerex.vomar.ui.welcome.CardNumberFragment;

public final class CardNumberCameraClickListener implements View.OnClickListener {
    public final CardNumberFragment fragment;

    @Override
    public final void onClick(View view) {
        CardNumberFragment cardNumberFragment = this.fragment;
        // Unlike the scan listeners, no result is requested, so nothing from the camera screen is
        // delivered back to this fragment.
        cardNumberFragment.startActivity(new Intent(cardNumberFragment.getActivity(), CameraActivity.class));
    }

    public CardNumberCameraClickListener(CardNumberFragment cardNumberFragment) {
        this.fragment = cardNumberFragment;
    }
}
