package app.folders;

import com.drarerex.vomar.ui.folders.FoldersFragment;

import h.r.b0;

import java.util.Objects;

public final class WiseUserIdObserver implements b0 {
    public final FoldersFragment fragment;

    public WiseUserIdObserver(FoldersFragment foldersFragment) {
        this.fragment = foldersFragment;
    }

    /**
     * Receives a user id string and passes it on to the folders view model.
     */
    @Override
    public final void a(Object object) {
        String userId = (String) object;
        // A null id is skipped, so a known id is never cleared from here.
        if (userId != null) {
            FoldersViewModel viewModel = (FoldersViewModel) fragment.viewModelLazy.getValue();
            // Only publish the id when it actually changed.
            if (!Objects.equals(viewModel.wiseUserId.d(), userId)) {
                viewModel.wiseUserId.k(userId);
            }
        }
    }
}
