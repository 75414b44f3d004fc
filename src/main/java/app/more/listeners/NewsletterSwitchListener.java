/*
 * Click handler for MyProfileFragment that reads the newsletter switch at click time. It then runs
 * either SubscribeNewsletter or UnsubscribeNewsletter through launchInLifecycleScope, with a
 * NewsletterErrorLogger passed alongside.
 */
package app.more.listeners;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.drarerex.vomar.R;
import com.drarerex.vomar.ui.more.MyProfileFragment;

import app.home.AppExtensionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class NewsletterSwitchListener implements View.OnClickListener {
    public final MyProfileFragment fragment;

    public NewsletterSwitchListener(MyProfileFragment myProfileFragment) {
        this.fragment = myProfileFragment;
    }

    @Override
    public final void onClick(View view) {
        View root = fragment.getView();
        SwitchCompat switchCompat = root == null ? null : root.findViewById(R.id.fragment_my_profile_switch);
        // The switch state decides whether to subscribe or unsubscribe.
        if (Intrinsics.areEqual(switchCompat == null ? null : Boolean.valueOf(switchCompat.isChecked()), Boolean.TRUE)) {
            // Comparing against TRUE treats a missing view or switch as unchecked, so that case
            // takes the unsubscribe branch.
            AppExtensionsKt.launchInLifecycleScope(fragment, null, new NewsletterErrorLogger(), null, new SubscribeNewsletter(fragment));
        } else {
            AppExtensionsKt.launchInLifecycleScope(fragment, null, new NewsletterErrorLogger(), null, new UnsubscribeNewsletter(fragment));
        }
    }
}
