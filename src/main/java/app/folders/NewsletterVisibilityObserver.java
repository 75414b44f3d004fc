/*
 * Shows or hides the newsletter sign-up view on the folders screen each time customer data is
 * emitted.
 */
package app.folders;

import android.view.View;

import com.drarerex.vomar.R;
import com.drarerex.vomar.model.CustomerModel;
import com.drarerex.vomar.ui.folders.FoldersFragment;

import androidx.lifecycle.Observer;

import java.util.Objects;

public final class NewsletterVisibilityObserver implements Observer {
    public final FoldersFragment fragment;

    public NewsletterVisibilityObserver(FoldersFragment foldersFragment) {
        this.fragment = foldersFragment;
    }

    @Override
    public final void onChanged(Object object) {
        // The customer must be non-null whenever the fragment has a view, because its opt-in flag
        // is read with no check.
        CustomerModel customer = (CustomerModel) object;
        View root = fragment.getView();
        View newsletterView = (root == null ? null : root.findViewById(R.id.newsletter_view));
        if (newsletterView != null) {
            // The newsletter prompt is only shown to customers who have not opted in.
            boolean notOptedIn = Objects.equals(customer.getOptInNewsLetters(), Boolean.FALSE);
            // Only an explicit FALSE shows the view. TRUE or null hides it, since
            // Objects.equals(null, FALSE) is false.
            newsletterView.setVisibility(notOptedIn ? View.VISIBLE : View.GONE);
        }
    }
}
