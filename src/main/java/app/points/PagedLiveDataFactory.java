/*
 * Turns a user id into LiveData of paged points items. Each call builds a new Pager whose source
 * comes from PointsSourceFactory for that id, caches the flow in the view model's scope and
 * exposes it as LiveData. Calls with different ids get separate pipelines.
 */
package app.points;

import androidx.arch.core.util.Function;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.paging.CachedPagingDataKt;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;
import androidx.paging.PagingData;

import com.drarerex.vomar.model.points.PointsItem;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.flow.Flow;

public final class PagedLiveDataFactory implements Function<String, LiveData<PagingData<PointsItem>>> {
    public final PointsViewModel viewModel;

    public PagedLiveDataFactory(PointsViewModel pointsViewModel) {
        this.viewModel = pointsViewModel;
    }

    @Override
    public final LiveData<PagingData<PointsItem>> apply(String userId) {
        // Page size is 30. The initial load keeps the paging default of three pages, which is 90
        // items.
        PagingConfig config = new PagingConfig(30);
        PointsSourceFactory pointsSourceFactory = new PointsSourceFactory(viewModel, userId);
        Flow<PagingData<PointsItem>> flow = new Pager<>(config, null, pointsSourceFactory).getFlow();
        // Cached in the view model, so a recreated view can collect the same PagingData again.
        flow = CachedPagingDataKt.cachedIn(flow, ViewModelKt.getViewModelScope(viewModel));
        // With a 5000 ms timeout, collection keeps running for five seconds after the last
        // observer goes inactive, so a quick configuration change does not restart paging.
        return FlowLiveDataConversions.asLiveData(flow, EmptyCoroutineContext.INSTANCE, 5000L);
    }
}
