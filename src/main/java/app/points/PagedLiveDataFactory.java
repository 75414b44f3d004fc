package app.points;

import androidx.arch.core.util.Function;

import h.v.a0;
import h.v.d1;
import h.v.k0;
import h.v.l0;
import h.v.m0;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.flow.Flow;

/**
 * Maps a string key to paged points data.
 */
public final class PagedLiveDataFactory implements Function {
    public final PointsViewModel owner;

    public PagedLiveDataFactory(PointsViewModel pointsViewModel) {
        this.owner = pointsViewModel;
    }

    @Override
    public final Object apply(Object obj) {
        PointsViewModel pointsViewModel = this.owner;
        String str = (String) obj;
        // Every key gets the same fixed page configuration.
        m0 config = new m0(30, 0, false, 0, 0, 0, 62);
        // A new source factory for each key, so data for an earlier key is not reused.
        PointsSourceFactory pointsSourceFactory = new PointsSourceFactory(pointsViewModel, str);
        Flow flow = new a0<>((Object) pointsSourceFactory instanceof d1 ? new k0(pointsSourceFactory) : new l0(pointsSourceFactory, null), null, config).c;
        EmptyCoroutineContext context = EmptyCoroutineContext.INSTANCE;
        h.r.j_2 block = new h.r.j_2(flow, null);
        return new h.r.g_2<>(context, 5000L, block);
    }
}
