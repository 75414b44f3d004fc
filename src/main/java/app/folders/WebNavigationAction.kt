/*
 * Navigation directions from the folders screen to the web screen. They carry a URL, an integer
 * title and a folder title as bundle arguments. equals and hashCode both cover all three fields,
 * so two actions with the same arguments are interchangeable as keys.
 */
package app.folders

import android.os.Bundle
import androidx.navigation.NavDirections
import com.drarerex.vomar.R

class WebNavigationAction(
    val url: String = "https://www.google.com",
    val title: Int = 1,
    val titleFolder: String = ""
) : NavDirections {

    override fun getActionId(): Int {
        return R.id.action_navigation_folders_to_navigation_web
    }

    /**
     * A new Bundle is built on each call, and its keys are the same as the property names.
     */
    override fun getArguments(): Bundle {
        return Bundle().apply {
            putString("url", url)
            putInt("title", title)
            putString("titleFolder", titleFolder)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class is compared, not an instanceof check, so a subclass instance is never
        // equal to this.
        if (other?.javaClass != javaClass) return false

        other as WebNavigationAction

        if (url != other.url) return false
        if (title != other.title) return false
        if (titleFolder != other.titleFolder) return false

        return true
    }

    /**
     * Combines the fields with the 31 multiplier, in the same order that equals checks them, so
     * equal actions always hash equal.
     */
    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + title
        result = 31 * result + titleFolder.hashCode()
        return result
    }

    override fun toString(): String {
        // The text names the action ActionNavigationFoldersToNavigationWeb rather than this class.
        return StringBuilder("ActionNavigationFoldersToNavigationWeb(url=")
            .append(url)
            .append(", title=")
            .append(title)
            .append(", titleFolder=")
            .append(titleFolder)
            .append(')')
            .toString()
    }
}
