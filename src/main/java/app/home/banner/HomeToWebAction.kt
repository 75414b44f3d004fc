/*
 * Navigation directions from the home screen to the web destination that carry a url, an int title
 * and a title folder string. The three values travel as Bundle arguments under the keys url, title
 * and titleFolder. Equality and hashing cover all three values, so two actions with the same
 * arguments compare equal.
 */
package app.home.banner

import android.os.Bundle
import androidx.navigation.NavDirections
import com.drarerex.vomar.R

class HomeToWebAction(
    public val url: kotlin.String = "https://www.google.com",
    public val title: kotlin.Int = 1,
    public val titleFolder: kotlin.String = ""
) : NavDirections {
    public override fun getActionId(): kotlin.Int = R.id.action_navigation_home_to_navigation_web

    public override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("url", this.url)
            result.putInt("title", this.title)
            result.putString("titleFolder", this.titleFolder)
            return result
        }

    public override fun equals(other: Any?): kotlin.Boolean {
        if (this === other) return true
        if (other !is HomeToWebAction) return false

        if (this.url != other.url) return false
        if (this.title != other.title) return false
        if (this.titleFolder != other.titleFolder) return false

        return true
    }

    public override fun hashCode(): kotlin.Int {
        var result = 0
        // Example with title 1: the result is 31*(31*url.hashCode()+1)+titleFolder.hashCode(),
        // computed in Int arithmetic that may wrap.
        result = 31 * result + url.hashCode()
        result = 31 * result + title
        result = 31 * result + titleFolder.hashCode()
        return result
    }

    public override fun toString(): kotlin.String {
        return "ActionNavigationHomeToNavigationWeb(" +
                "url=${this.url}, " +
                "title=${this.title}, " +
                "titleFolder=${this.titleFolder}" +
                ")"
    }
}
