/*
 * Click listener for dialog buttons that dismisses whichever dialog was clicked; the stateless
 * INSTANCE can be shared by any button.
 */
package app.storemap.picker;

import android.content.DialogInterface;

/**
 * Listener for dismissing dialogs
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {

    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {

        dialog.dismiss();
    }
}
