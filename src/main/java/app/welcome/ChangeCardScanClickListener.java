package app.welcome;

import android.content.Intent;
import android.view.View;

import com.drarerex.vomar.ui.welcome.CameraActivity;
import com.drarerex.vomar.ui.welcome.ChangeCardFragment;

public final class ChangeCardScanClickListener implements View.OnClickListener {
    public final ChangeCardFragment fragment;

    @Override
    public final void onClick(View view) {
        ChangeCardFragment changeCardFragment = this.fragment;
        // The result returns to this fragment's onActivityResult under request code 2, so the
        // handler must test that same value.
        changeCardFragment.startActivityForResult(new Intent(changeCardFragment.getActivity(), CameraActivity.class), 2);
    }

    public ChangeCardScanClickListener(ChangeCardFragment changeCardFragment) {
        this.fragment = changeCardFragment;
    }
}
