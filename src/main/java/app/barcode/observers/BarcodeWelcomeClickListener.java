/*
 * Handles a click in the barcode fragment by sending the user to the welcome screen through the
 * fragment's host activity.
 */
package app.barcode.observers;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.drarerex.vomar.ui.card.BarcodeFragment;
import com.drarerex.vomar.welcome.WelcomeActivity;

import app.home.AppExtensionsKt;

public final class BarcodeWelcomeClickListener implements View.OnClickListener {
    public final BarcodeFragment fragment;

    @Override
    public final void onClick(View v){
        // getActivity() is read at click time rather than stored, so the listener uses whatever
        // activity hosts the fragment at that moment.
        FragmentActivity activity = fragment.getActivity();
        // When getActivity() returns null, the click does nothing; otherwise welcome starts and that
        // activity finishes.
        if (activity != null) {
            AppExtensionsKt.startActivityAndFinish(activity, WelcomeActivity.class);
        }
    }

    public BarcodeWelcomeClickListener(BarcodeFragment fragment) {
        this.fragment = fragment;
    }
}
