package app.ui.onboard;

/**
 * Shared stateless instance. The class adds no members of its own.
 */
public final class EmptyCallback implements d.f.a.d.b0.e.b {
    public static final EmptyCallback INSTANCE = new EmptyCallback();
}
