package app.folders;

import com.drarerex.vomar.ui.folders.FoldersFragment;

import h.r.b0;

public final class FolderSearchObserver implements b0 {
    public final FoldersFragment fragment;

    public FolderSearchObserver(FoldersFragment foldersFragment) {
        this.fragment = foldersFragment;
    }

    /**
     * Only a non-null query that passes the check below reaches the search view model.
     */
    @Override
    public final void a(Object object) {
        String query = (String) object;
        if (query != null) {
            // Blank queries are ignored.
            if (m.v.e.m(query)) {
                query = null;
            }
            if (query != null) {
                fragment.getSearchViewModel().search(query);
            }
        }
    }
}
