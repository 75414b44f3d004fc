package app.welcome;

import android.content.DialogInterface;

import com.drarerex.vomar.ui.welcome.CameraActivity;

import m.q.b.k_2;

/**
 * Request the camera permissions when the dialog button is clicked.
 */
public final class CameraPermissionDialogListener implements DialogInterface.OnClickListener {

    public final CameraActivity activity;

    public CameraPermissionDialogListener(final CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, int which) {
        k_2.e(this.activity, "this$0");
        k_2.e(dialog, "$noName_0");
        // The permission result comes back tagged with request code 10, so the result handler must
        // match that value.
        h.k.b.a.e(this.activity, CameraActivity.CAMERA_PERMISSIONS, 10);
    }
}
