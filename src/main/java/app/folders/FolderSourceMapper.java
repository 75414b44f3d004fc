/*
 * Turns a string value into the folders listing: it reaches the folders repository through the
 * view model it holds.
 */
package app.folders;

import androidx.arch.core.util.Function;

import app.home.remote.NonPagedListing;

import com.drarerex.vomar.model.AllFoldersDto;

public final class FolderSourceMapper implements Function<String, NonPagedListing<AllFoldersDto>> {
    /**
     * Used only to get the folders repository on each call.
     */
    public final FoldersViewModel viewModel;

    public FolderSourceMapper(FoldersViewModel foldersViewModel) {
        this.viewModel = foldersViewModel;
    }

    /**
     * Ignores its input; every call returns foldersRepository.getAllFolders() anew.
     */
    @Override
    public final NonPagedListing<AllFoldersDto> apply(String object) {
        return viewModel.getFoldersRepository().getAllFolders();
    }
}
