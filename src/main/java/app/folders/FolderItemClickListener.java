/*
 * Forwards a click on one grid cell to the adapter's item click callback, passing the item at the
 * position fixed when the listener was made; if the adapter returns null for that position, the
 * click does nothing.
 */
package app.folders;

import android.view.View;

import com.drarerex.vomar.model.FolderItemDto;

public final class FolderItemClickListener implements View.OnClickListener {
    public final FolderAdapter adapter;
    public final int position;

    public FolderItemClickListener(FolderAdapter folderAdapter, int position) {
        this.adapter = folderAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        FolderItemDto item = adapter.getItem(position);
        if (item != null) {
            adapter.getItemClickListener().invoke(item);
        }
    }
}
