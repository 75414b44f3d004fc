/*
 * Dialog button handler that dismisses the dialog, then runs the callback if one was given.
 */
package app.dialog;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public final Function0 callback;

    public DialogDismissListener(final Function0 callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        // Dismissal comes first, so the callback runs after the dialog is already closed.
        dialogInterface.dismiss();
        if (callback != null) {
            callback.invoke();
        }
    }
}
