package app.auth.openid;

import androidx.arch.core.util.Function;

import net.openid.appauth.AuthState;
import net.openid.appauth.TokenResponse;

public final class UserIdMapper implements Function {
    public static final UserIdMapper INSTANCE;

    static {
        INSTANCE = new UserIdMapper();
    }

    @Override
    public final Object apply(Object state){
        AuthState authState = (AuthState) state;
        // The user id comes with the token response ("userId"), which is stored with the state.
        // A null state or one without tokens maps to null.
        TokenResponse tokenResponse = authState == null ? null : authState.getLastTokenResponse();
        return tokenResponse == null ? null : tokenResponse.additionalParameters.get("userId");
    }
}
