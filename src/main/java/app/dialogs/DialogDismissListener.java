/*
 * Dismisses whichever dialog reports the click and ignores the button index, so one stateless
 * shared INSTANCE serves any dialog.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public final static DialogDismissListener INSTANCE = new DialogDismissListener();

    @Override
    public void onClick(DialogInterface dialogInterface, int i){
        dialogInterface.dismiss();
    }

    public DialogDismissListener() {
    }
}
