/*
 * Holds a web screen's navigation arguments: a URL, an integer title and a folder name, each with
 * a default. fromBundle rebuilds them from a Bundle, using the default for each absent key.
 */
package app.more.listeners

import android.os.Bundle
import androidx.navigation.NavArgs

data class WebFragmentArgs(
    val url: String = "https://www.google.com",
    val title: Int = 1,
    val titleFolder: String = ""
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebFragmentArgs {
            // The class loader is set on the Bundle before any values are read from it.
            bundle.classLoader = WebFragmentArgs::class.java.classLoader
            val __url : String
            if (bundle.containsKey("url")) {
                // A key that is present but holds null throws instead of defaulting: url=null
                // fails, while a missing url gives the default.
                __url = bundle.getString("url") ?: throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
            } else {
                __url = "https://www.google.com"
            }
            val __title : Int
            if (bundle.containsKey("title")) {
                __title = bundle.getInt("title")
            } else {
                __title = 1
            }
            val __titleFolder : String
            if (bundle.containsKey("titleFolder")) {
                __titleFolder = bundle.getString("titleFolder") ?: throw IllegalArgumentException("Argument \"titleFolder\" is marked as non-null but was passed a null value.")
            } else {
                __titleFolder = ""
            }

            return WebFragmentArgs(__url, __title, __titleFolder)
        }
    }
}
