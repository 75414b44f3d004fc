/*
 * Reads the code typed on the club-saving screen, then either launches club registration with it
 * or shows an error dialog when the field is empty. An empty entry is first turned into null, and
 * a null Unit result then marks the path that needs the error.
 */
package app.welcome;

import android.view.View;
import android.widget.EditText;

import com.drarerex.vomar.R;
import com.drarerex.vomar.exception.CreateDigitalCardValidationException;
import com.drarerex.vomar.ui.welcome.ClubSavingFragment;

import app.home.AppExtensionsKt;
import kotlin.Unit;

public final class ClubSavingSubmitClickListener implements View.OnClickListener {
    public final ClubSavingFragment fragment;

    @Override
    public final void onClick(View view) {
        View root = fragment.getView();
        // The text is read from the edit field inside the fragment's current view at tap time.
        String enteredCode = ((EditText) (root == null ? null : root.findViewById(R.id.fragment_club_saving_code_edit_text))).getEditableText().toString();
        // Only a length of zero counts as empty; a code of spaces has length above zero and is
        // still sent.
        if (enteredCode.length() <= 0) {
            enteredCode = null;
        }
        Unit result;
        // A final copy is needed so the lambda below can capture the code.
        final String code = enteredCode;
        if (enteredCode == null) {
            result = null;
        } else {
            AppExtensionsKt.launchInLifecycleScope(fragment, null, null, null, continuation -> RegisterClubKt.registerClub(fragment, code, continuation));
            result = Unit.INSTANCE;
        }
        // result stays null only on the empty path; for example an empty field gives a null code,
        // then a null result, then this dialog.
        if (result == null) {
            // The dialog text comes from a string resource rather than from the registration call.
            String message = fragment.getString(R.string.error_club_saving_code_is_empty_dialog_message);
            // a validation exception, so that the dialog shows this message
            AppExtensionsKt.showErrorDialog(new CreateDigitalCardValidationException(message), fragment.getActivity(), null);
        }
    }

    public ClubSavingSubmitClickListener(ClubSavingFragment fragment) {
        this.fragment = fragment;
    }
}
