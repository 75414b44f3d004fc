/*
 * Positive-button handler for the confirmation dialog built in ClubSavingClickListener. It ignores
 * the dialog and the button index and launches CancelClubSubscription in the fragment's lifecycle
 * scope, using an empty context and the default start. The job is therefore cancelled when that
 * lifecycle is destroyed.
 */
package app.more.listeners;

import android.content.DialogInterface;

import com.drarerex.vomar.ui.more.MyProfileFragment;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    public final MyProfileFragment fragment;

    public ConfirmDialogClickListener(MyProfileFragment myProfileFragment) {
        this.fragment = myProfileFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CancelClubSubscription(fragment));
    }
}
