/*
 * Returns a suspend error handler that logs the exception's text at debug level and does nothing
 * else.
 */
package app.welcome

import com.drarerex.vomar.ui.welcome.ChangeCardFragment
import timber.log.Timber

public fun ChangeCardFragment.logDigitalCardChangeError(): suspend (Exception) -> Unit = { e ->
    Timber.d("DEVZZZ exception sending digital card: $e")
}
