package app.welcome;

import android.util.Log;

import com.drarerex.vomar.ui.welcome.WelcomeFragment;

import kotlin.jvm.internal.Intrinsics;

public final class WelcomeSsoObserver implements h.r.b0 {
    public final WelcomeFragment fragment;

    @Override
    public final void a(Object obj) {
        WelcomeFragment welcomeFragment = this.fragment;
        Boolean bool = (Boolean) obj;
        // The SSO flag is only logged and drives no behaviour here.
        t.a.a.d_4.h("is user logged via SSO: '" + bool + "'", new Object[0]);
        h.o.b.e activity = welcomeFragment.k();
        String activityName = null;
        Class<?> cls;
        String simpleName;
        // k() is read twice, so the tag and the message are computed separately. When it returns
        // null, both end up null.
        if (activity != null && (cls = activity.getClass()) != null) {
            simpleName = cls.getSimpleName();
        } else {
            simpleName = null;
        }
        h.o.b.e activity2 = welcomeFragment.k();
        if (activity2 != null) {
            Class<?> cls2 = activity2.getClass();
            if (cls2 != null) {
                activityName = cls2.getSimpleName();
            }
        }
        Log.d(simpleName, Intrinsics.stringPlus("Underlying Activity  of welcome fragment is : ", activityName));
    }

    public WelcomeSsoObserver(WelcomeFragment welcomeFragment) {
        this.fragment = welcomeFragment;
    }
}
