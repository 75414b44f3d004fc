package app.folders;

import com.drarerex.vomar.ui.folders.FoldersFragment;

import androidx.lifecycle.Observer;

public final class FolderSearchObserver implements Observer {
    public final FoldersFragment fragment;

    public FolderSearchObserver(FoldersFragment foldersFragment) {
        this.fragment = foldersFragment;
    }

    /**
     * Only a non-null query that passes the check below reaches the search view model.
     */
    @Override
    public final void onChanged(Object object) {
        String query = (String) object;
        if (query != null) {
            // Blank queries are ignored.
            if (kotlin.text.StringsKt.isBlank(query)) {
                query = null;
            }
            if (query != null) {
                fragment.getCustomerViewModel().fetchCustomerData(query);
            }
        }
    }
}
