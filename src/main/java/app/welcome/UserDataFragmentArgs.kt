package app.welcome

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Every argument is optional and defaults to null.
 */
data class UserDataFragmentArgs(
        val userCardNumber: String? = null,
        val secureCode: String? = null,
        val fragmentName: String? = null
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): UserDataFragmentArgs {
            // Sets the class loader before any value is read from the bundle.
            bundle.classLoader = UserDataFragmentArgs::class.java.classLoader
            // An absent key yields null rather than throwing. The key names match those written by
            // PickCardNavigationTask.
            val __cardNumber : String?
            if (bundle.containsKey("userCardNumber")) {
                __cardNumber = bundle.getString("userCardNumber")
            } else {
                __cardNumber = null
            }
            val __secureCode : String?
            if (bundle.containsKey("secureCode")) {
                __secureCode = bundle.getString("secureCode")
            } else {
                __secureCode = null
            }
            val __fragmentName : String?
            if (bundle.containsKey("fragmentName")) {
                __fragmentName = bundle.getString("fragmentName")
            } else {
                __fragmentName = null
            }
            // Arguments are passed in declaration order: card number, secure code, fragment name.
            return UserDataFragmentArgs(__cardNumber, __secureCode, __fragmentName)
        }
    }
}
