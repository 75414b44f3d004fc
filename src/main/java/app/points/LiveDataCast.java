/*
 * Stateless, so one shared INSTANCE serves every caller. apply hands back the very LiveData it
 * receives and adds no transformation of the paged points.
 */
package app.points;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.paging.PagingData;

import com.drarerex.vomar.model.points.PointsItem;

/**
 * Identity mapping: switchMap follows the paged LiveData it is given.
 */
public final class LiveDataCast implements Function<LiveData<PagingData<PointsItem>>, LiveData<PagingData<PointsItem>>> {
    public static final LiveDataCast INSTANCE = new LiveDataCast();

    @Override
    public final LiveData<PagingData<PointsItem>> apply(LiveData<PagingData<PointsItem>> obj) {
        return obj;
    }
}
