package app.welcome;

import m.q.b.k_2;

import t.a.a.d_4;

public final class ScannerFailureListener implements d.f.a.b.m.e {

    public static final ScannerFailureListener INSTANCE = new ScannerFailureListener();

    @Override
    public final void c(final Exception it) {
        String message = it.getMessage();
        // A null message is replaced by an empty string, so the log never shows "null".
        d_4.h(k_2.j("Failure to load from Google play services ", message != null ? message : ""), new Object[0]);
    }
}
