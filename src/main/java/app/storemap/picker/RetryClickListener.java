/*
 * Serves as the snackbar retry action after a failed store fetch, rerunning the all-stores listing
 * by invoking its refresh callback. If the listing has no value yet or the callback is null, the
 * click does nothing.
 */
package app.storemap.picker;

import android.view.View;

import com.drarerex.vomar.ui.storemap.DrarerexMapFragment;

import app.home.remote.NonPagedListing;

import kotlin.jvm.functions.Function0;

public final class RetryClickListener implements View.OnClickListener {
    public final DrarerexMapFragment fragment;

    public RetryClickListener(DrarerexMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        NonPagedListing nonPagedListing = fragment.getMapViewModel().getAllStoresResult().getValue();
        if (nonPagedListing != null) {
            // The listing reruns its fetch in its refresh slot (its retry slot is a no-op).
            Function0 retry = nonPagedListing.refresh;
            if (retry != null) {
                retry.invoke();
            }
        }
    }
}
