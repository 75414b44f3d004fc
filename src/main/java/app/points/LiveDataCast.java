package app.points;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

/**
 * Identity mapping that only casts its input to LiveData. Any other input throws
 * ClassCastException.
 */
public final class LiveDataCast implements Function {
    public static final LiveDataCast INSTANCE = new LiveDataCast();

    @Override
    public final Object apply(Object obj) {
        return (LiveData) obj;
    }
}
