/*
 * Handles a click on the newsletter prompt on the folders screen. It launches
 * SubscribeNewsletterCoroutine in the fragment's lifecycle scope, hides the newsletter view and
 * then shows a confirmation dialog with the newsletter text.
 */
package app.folders;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.drarerex.vomar.R;
import com.drarerex.vomar.ui.folders.FoldersFragment;

import app.home.AppExtensionsKt;

public final class NewsletterDismissListener implements View.OnClickListener {
    public final FoldersFragment fragment;

    public NewsletterDismissListener(FoldersFragment foldersFragment) {
        this.fragment = foldersFragment;
    }

    @Override
    public final void onClick(View view) {
        AppExtensionsKt.launchInLifecycleScope(fragment, null, null, null, new SubscribeNewsletterCoroutine(fragment));
        View root = fragment.getView();
        // With no fragment view, hiding is skipped but the coroutine and the dialog still go
        // ahead.
        ViewGroup newsletterView = (root == null ? null : root.findViewById(R.id.newsletter_view));
        if (newsletterView != null) {
            newsletterView.setVisibility(View.GONE);
        }
        Context context = fragment.getContext();
        if (context != null) {
            // The dialog has an empty title. It is not shown when the fragment has no context.
            AppExtensionsKt.showAlertDialog(context, "", fragment.getString(R.string.dialog_newsletter_content), null);
        }
    }
}
