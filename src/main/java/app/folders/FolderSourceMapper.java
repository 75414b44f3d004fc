package app.folders;

public final class FolderSourceMapper implements h.c.a.c.a {
    public final FoldersViewModel viewModel;

    public FolderSourceMapper(FoldersViewModel foldersViewModel) {
        this.viewModel = foldersViewModel;
    }

    /**
     * Ignores its input; every call returns repository.fetchFolders() anew.
     */
    @Override
    public final Object d(Object object) {
        return viewModel.repository.fetchFolders();
    }
}
