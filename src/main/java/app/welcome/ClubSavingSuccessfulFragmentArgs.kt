/*
 * Reads the optional clubName navigation argument from a Bundle into a data class.
 */
package app.welcome

import android.os.Bundle
import androidx.navigation.NavArgs

data class ClubSavingSuccessfulFragmentArgs(
    val clubName: String? = null
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ClubSavingSuccessfulFragmentArgs {
            bundle.classLoader = ClubSavingSuccessfulFragmentArgs::class.java.classLoader
            val clubName : String?
            if (bundle.containsKey("clubName")) {
                clubName = bundle.getString("clubName")
            } else {
                // An absent key gives null, just as a stored null value does.
                clubName = null
            }
            return ClubSavingSuccessfulFragmentArgs(clubName)
        }
    }
}
