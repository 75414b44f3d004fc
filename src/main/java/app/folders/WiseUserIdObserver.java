/*
 * Copies each non-null user id into the folders view model's fetch-folders live data.
 */
package app.folders;

import com.drarerex.vomar.ui.folders.FoldersFragment;

import androidx.lifecycle.Observer;

import java.util.Objects;

public final class WiseUserIdObserver implements Observer {
    public final FoldersFragment fragment;

    public WiseUserIdObserver(FoldersFragment foldersFragment) {
        this.fragment = foldersFragment;
    }

    @Override
    public final void onChanged(Object object) {
        String userId = (String) object;
        if (userId != null) {
            FoldersViewModel viewModel = fragment.getFoldersViewModel();
            // Only publish the id when it actually changed.
            if (!Objects.equals(viewModel.getFetchFoldersDataLiveData().getValue(), userId)) {
                // setValue always notifies that live data's observers. Skipping an equal id
                // therefore keeps the same id from reaching them twice.
                viewModel.getFetchFoldersDataLiveData().setValue(userId);
            }
        }
    }
}
