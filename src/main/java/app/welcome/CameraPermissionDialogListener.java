/*
 * Asks the system for the camera permissions the activity needs when the dialog button is clicked;
 * the answer comes back to the activity's permission result callback under
 * CameraActivity.REQUEST_CODE_PERMISSIONS.
 */
package app.welcome;

import androidx.core.app.ActivityCompat;

import android.content.DialogInterface;

import com.drarerex.vomar.ui.welcome.CameraActivity;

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
        ActivityCompat.requestPermissions(this.activity, CameraActivity.Companion.getREQUIRED_CAMERA_PERMISSIONS(), CameraActivity.REQUEST_CODE_PERMISSIONS);
    }
}
