package app.auth.openid;

import androidx.arch.core.util.Function;

import net.openid.appauth.AuthState;

final public class ConnectedStateFilter implements Function {
    public final static ConnectedStateFilter INSTANCE;

    static {
        ConnectedStateFilter connectedStateFilter = new ConnectedStateFilter();
        INSTANCE = connectedStateFilter;
    }

    @Override
    public final Object apply(Object state){
        AuthState state1 = (AuthState) state;
        AuthStatus status;
        // A missing state counts as not pending
        if (state1 == null) {
            status = null;
        } else if (state1.isAuthorized()) {
            status = new AuthStatus.PendingStatus();
        } else {
            status = new AuthStatus.IdleStatus();
        }

        // An idle status fails this check, and so does a null status, since instanceof is false
        // for null.
        if (status instanceof AuthStatus.PendingStatus){
            return true;
        }else{
            return false;
        }
    }
}
