/*
 * Declares a single check that reports whether the app is currently connected.
 */
package app.dialogs

interface Connectivity {

    fun isConnected(): Boolean
}
