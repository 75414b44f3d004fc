package app.welcome;

import com.drarerex.vomar.model.CustomerModel;

import kotlin.jvm.internal.Intrinsics;

public final class MailVerificationLogObserver implements h.r.b0 {
    public static final MailVerificationLogObserver instance = new MailVerificationLogObserver();

    @Override
    public final void a(Object obj) {
        CustomerModel customerModel = (CustomerModel) obj;
        // Only logs. With stringPlus, a null model appears as the text null.
        t.a.a.d_4.h(Intrinsics.stringPlus("fetchMailVerificationResult result : ", customerModel), new Object[0]);
    }
}
