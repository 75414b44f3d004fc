package app.more.listeners;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.drarerex.vomar.R;
import com.drarerex.vomar.ui.more.MyProfileFragment;

import app.home.AppExtensionsKt;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Handles the club saving button. It opens club saving, asks to confirm cancelling the
 * association, or reports a missing club name.
 */
public final class ClubSavingClickListener implements View.OnClickListener {
    public final MyProfileFragment fragment;

    public ClubSavingClickListener(MyProfileFragment myProfileFragment) {
        this.fragment = myProfileFragment;
    }

    @Override
    public final void onClick(View view) {
        Unit unit = null;
        // unit stays null only when clubName is missing and noClubChosen is not set, and that
        // selects the error path below.
        if (fragment.clubName != null || fragment.noClubChosen) {
            // Without a club the button goes straight to club saving; otherwise the user is
            // asked to confirm first.
            if (fragment.noClubChosen) {
                NavController navController = NavHostFragment.findNavController(fragment);
                navController.navigate(R.id.action_myProfileFragment_to_clubSavingFragment, new Bundle(), null);
            } else {
                Context context = fragment.getContext();
                // Without a context no dialog appears, but the click still counts as handled and
                // skips the error path.
                if (context != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    // With clubName "X", the message ends in " X?".
                    String message = fragment.getString(R.string.cancel_association_message) + ' ' + fragment.clubName + '?';
                    // OK confirms through ConfirmDialogClickListener; the cancel button only
                    // dismisses.
                    builder.setMessage(message).setPositiveButton(R.string.ok, new ConfirmDialogClickListener(fragment)).setNegativeButton(R.string.annuleer, DismissClickListener.INSTANCE).show();
                }
            }
            unit = Unit.INSTANCE;
        }
        // Without a club name, show an error and load it again.
        if (unit == null) {
            FragmentActivity activity = fragment.getActivity();
            if (activity != null) {
                AppExtensionsKt.showAlertDialog(activity, fragment.getString(R.string.oeps_title), fragment.getString(R.string.generic_error_message), null);
            }
            // The reload runs in the fragment's lifecycle scope, so it is cancelled when the
            // fragment is destroyed.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadClubSavingCard(fragment));
        }
    }
}
