package app.auth.openid

/**
 * Sealed, so a when over both subclasses needs no else branch.
 */
sealed class AuthStatus {

    class PendingStatus : AuthStatus()

    class IdleStatus : AuthStatus()

}
