/*
 * Fills the folders screen's two grids from each emitted folders result. The folders section and
 * the magazines section each get a new FolderAdapter, bound to its own grid and given its own
 * click function. The two halves are separate, so a missing context or grid skips only that
 * section.
 */
package app.folders;

import android.content.Context;
import android.view.View;
import android.widget.GridView;

import com.drarerex.vomar.R;
import com.drarerex.vomar.model.AllFoldersDto;
import com.drarerex.vomar.model.FolderItemDto;
import com.drarerex.vomar.ui.folders.FoldersFragment;

import androidx.lifecycle.Observer;

import java.util.List;

public final class FoldersDataObserver implements Observer {
    public final FoldersFragment fragment;

    public FoldersDataObserver(FoldersFragment foldersFragment) {
        this.fragment = foldersFragment;
    }

    /**
     * Builds one new adapter per section on every emission. Folders open through FolderItemClickFunction
     * and magazines through MagazineItemClickFunction, each in its own grid.
     */
    @Override
    public final void onChanged(Object object) {
        // The emitted value must be a non-null AllFoldersDto, because its sections are read with
        // no check.
        AllFoldersDto allFolders = (AllFoldersDto) object;
        List<FolderItemDto> foldersSection = allFolders.getFoldersSection();
        Context context = fragment.getContext();
        // Without a context, no adapter is built for this section.
        if (context != null) {
            FolderAdapter adapter = new FolderAdapter(context, foldersSection, new FolderItemClickFunction(fragment));
            View root = fragment.getView();
            // The lookup gives null when the fragment has no view yet, and the new adapter is then
            // dropped.
            GridView grid = (root == null ? null : root.findViewById(R.id.folders_item));
            if (grid != null) {
                grid.setAdapter(adapter);
            }
        }
        List<FolderItemDto> magazinesSection = allFolders.getMagazinesSection();
        // The context is read again, so the magazines section applies the same guards on its own,
        // whatever happened to the folders section.
        Context magazineContext = fragment.getContext();
        if (magazineContext != null) {
            FolderAdapter adapter = new FolderAdapter(magazineContext, magazinesSection, new MagazineItemClickFunction(fragment));
            View root = fragment.getView();
            GridView grid = (root == null ? null : root.findViewById(R.id.magazine_item));
            if (grid != null) {
                grid.setAdapter(adapter);
            }
        }
    }
}
