package app.welcome;

import com.drarerex.vomar.ui.welcome.WelcomeFragment;

import kotlin.jvm.internal.Intrinsics;

public final class WelcomeUserIdObserver implements h.r.b0 {
    public final WelcomeFragment fragment;

    @Override
    public final void a(Object obj) {
        WelcomeFragment welcomeFragment = this.fragment;
        String str = (String) obj;
        // Every value, null included, is logged. updateUserId runs only for a non-null id for
        // which m.v.e.m returns false.
        t.a.a.d_4.h(Intrinsics.stringPlus("mWise UserId : ", str), new Object[0]);
        if (Intrinsics.areEqual(str == null ? null : Boolean.valueOf(!m.v.e.m(str)), Boolean.TRUE)) {
            welcomeFragment.getWiseViewModel().updateUserId(str);
        }
    }

    public WelcomeUserIdObserver(WelcomeFragment welcomeFragment) {
        this.fragment = welcomeFragment;
    }
}
