/*
 * Holds the three optional string arguments of the user-data screen. `fromBundle` rebuilds them
 * from a navigation bundle, under the keys that `PickCardNavigationTask` writes.
 */
package app.welcome

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * All three properties default to null, so arguments that were never passed stay null.
 */
data class UserDataFragmentArgs(
        val userCardNumber: String? = null,
        val secureCode: String? = null,
        val fragmentName: String? = null
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): UserDataFragmentArgs {
            // The class loader is set before any value is read, so bundled values unmarshal with
            // this app's classes.
            bundle.classLoader = UserDataFragmentArgs::class.java.classLoader
            val cardNumber : String?
            if (bundle.containsKey("userCardNumber")) {
                cardNumber = bundle.getString("userCardNumber")
            } else {
                cardNumber = null
            }
            val secureCode : String?
            if (bundle.containsKey("secureCode")) {
                secureCode = bundle.getString("secureCode")
            } else {
                secureCode = null
            }
            val fragmentName : String?
            if (bundle.containsKey("fragmentName")) {
                fragmentName = bundle.getString("fragmentName")
            } else {
                fragmentName = null
            }
            // The constructor arguments are positional: card number, secure code, then fragment
            // name.
            return UserDataFragmentArgs(cardNumber, secureCode, fragmentName)
        }
    }
}
