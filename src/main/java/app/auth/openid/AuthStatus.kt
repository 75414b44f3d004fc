/*
 * Sealed login status, logged in or out, allowing exhaustive checks.
 */
package app.auth.openid

sealed class AuthStatus {

    class LoggedInStatus : AuthStatus()

    class LoggedOutStatus : AuthStatus()

}
