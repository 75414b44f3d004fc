/*
 * Login entry point plus the suspending hook the token exchange calls after success.
 */
package app.auth.openid

import android.app.Activity

interface LoginFlow {

    fun startLogin(activity: Activity)

    suspend fun onLoginCompleted()

}
