/*
 * Switches the barcode fragment between its anonymous and logged-in layouts whenever the observed
 * login flag changes. Each view is found afresh through the fragment's current root view, and a
 * missing root or view just skips that step, so a value that arrives while the fragment has no
 * view changes nothing.
 */
package app.barcode.observers;

import android.view.View;
import android.widget.ProgressBar;

import com.drarerex.vomar.R;
import com.drarerex.vomar.ui.card.BarcodeFragment;

import androidx.lifecycle.Observer;

public final class BarcodeLoginObserver implements Observer {
    public final BarcodeFragment fragment;

    public BarcodeLoginObserver(BarcodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object t) {
        Boolean loggedIn = (Boolean) t;

        // Both branches end by hiding the progress bar, so any emitted value, true or false, ends
        // the loading state.
        if (loggedIn) {
            View root = fragment.getView();
            View layout;
            if (root == null) {
                layout = null;
            } else {
                layout = root.findViewById(R.id.barcode_anonymous_layout);
            }
            if (layout != null) {
                // Logged in hides the anonymous layout and shows the logged one.
                layout.setVisibility(View.GONE);
            }
            root = fragment.getView();
            if (root == null) {
                layout = null;
            } else {
                layout = root.findViewById(R.id.barcode_logged_layout);
            }
            if (layout != null) {
                layout.setVisibility(View.VISIBLE);
            }
            root = fragment.getView();
            // The assignment gives findViewById its type here, so the lookup yields a ProgressBar
            // without a cast.
            ProgressBar progressBar = root == null ? null : root.findViewById(R.id.fragment_barcode_progress_bar);
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        } else {
            // Logged out mirrors the branch above: the anonymous layout is shown and the logged
            // layout is hidden with GONE, so it takes no space.
            View root = fragment.getView();
            View layout;
            if (root == null) {
                layout = null;
            } else {
                layout = root.findViewById(R.id.barcode_anonymous_layout);
            }
            if (layout != null) {
                layout.setVisibility(View.VISIBLE);
            }
            root = fragment.getView();
            if (root == null) {
                layout = null;
            } else {
                layout = root.findViewById(R.id.barcode_logged_layout);
            }
            if (layout != null) {
                layout.setVisibility(View.GONE);
            }
            root = fragment.getView();
            ProgressBar progressBar = root == null ? null : root.findViewById(R.id.fragment_barcode_progress_bar);
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }
}
