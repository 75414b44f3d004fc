package app.auth.openid;

import androidx.arch.core.util.Function;

import net.openid.appauth.AuthState;

final public class LoggedInMapper implements Function {
    public final static LoggedInMapper INSTANCE;

    static {
        INSTANCE = new LoggedInMapper();
    }

    @Override
    public final Object apply(Object state){
        AuthState authState = (AuthState) state;
        AuthStatus status;
        // A missing state counts as not logged in
        if (authState == null) {
            status = null;
        } else if (authState.isAuthorized()) {
            status = new AuthStatus.LoggedInStatus();
        } else {
            status = new AuthStatus.LoggedOutStatus();
        }

        // A LoggedOut status fails this check, and so does a null status, since instanceof is false
        // for null.
        return status instanceof AuthStatus.LoggedInStatus;
    }
}
