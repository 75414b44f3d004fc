package app.welcome

import com.drarerex.vomar.ui.welcome.ChangeCardFragment

/**
 * The exception is only passed to the log call and is not rethrown.
 */
public fun ChangeCardFragment.changeCardError(): suspend (Exception) -> Unit = { e ->
    t.a.a.d_4.h("DEVZZZ exception sending digital card: $e")
}
