package app.auth.openid;

import androidx.arch.core.util.Function;

import o.a.a.b;

public final class StateValueMapper implements Function {
    public static final StateValueMapper INSTANCE;

    static {
        StateValueMapper stateValueMapper = new StateValueMapper();
        INSTANCE = stateValueMapper;
    }

    @Override
    public final Object apply(Object state){
        b state1 = (b) state;
        // A null state maps to null instead of failing on the h field read.
        return state1 == null ? null : state1.h;
    }
}
