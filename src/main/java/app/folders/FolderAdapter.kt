/*
 * Turns a list of folder items into list rows. Each row shows the folder's name, a remote image
 * loaded with Coil and a fixed section title. getView binds a row and attaches a click listener
 * that holds only the row's position. When the row is tapped, the listener looks the item up again
 * and passes it to the caller's itemClickListener.
 */
package app.folders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.home.dpToPx
import coil.load
import com.drarerex.vomar.R
import com.drarerex.vomar.model.FolderItemDto

/**
 * The layout resource passed to ArrayAdapter is 0 because getView inflates card_item itself.
 * itemClickListener is public so that FolderItemClickListener can invoke it.
 */
internal class FolderAdapter(
    context: Context,
    listFolder: List<FolderItemDto>,
    val itemClickListener: (FolderItemDto) -> Unit
) : ArrayAdapter<FolderItemDto>(context, 0, listFolder) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A reused convertView is bound again to the item at this position.
        val view = convertView ?: LayoutInflater.from(context).inflate(
            R.layout.card_item,
            parent,
            false
        )

        getItem(position)?.apply {
            view.findViewById<TextView>(R.id.folder_item_text)?.apply {
                text = name
            }
            view.findViewById<AppCompatImageView>(R.id.folder_item_image)?.apply {
                load("$imageUrl?height=${200.dpToPx}") {
                    addHeader(HEADER_ACCEPT, "*/*")
                }
            }
            // Every row sets this title to the same string resource, whatever the item.
            view.findViewById<TextView>(R.id.folder_title)?.apply {
                text = view.context.getString(R.string.folders)
            }
        }

        // A new listener is set on every bind, so a recycled row reports its current position
        // rather than the one it was first bound to.
        view.setOnClickListener(FolderItemClickListener(this, position))

        return view
    }

    private class FolderItemClickListener(
        private val adapter: FolderAdapter,
        private val position: Int
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            // The item is fetched when the row is tapped, not when it is bound. If getItem returns
            // null, no callback fires.
            adapter.getItem(position)?.let { adapter.itemClickListener.invoke(it) }
        }
    }

    companion object {

        private const val HEADER_ACCEPT = "Accept"
    }
}
