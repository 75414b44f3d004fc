/*
 * Declares the authentication operations the app uses: observable login state and user id, the
 * access token, and activity-driven register, redirect, login and logout steps.
 */
package app.auth.openid

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.LiveData

interface AuthService {

    fun observeLoggedIn() : LiveData<Boolean>

    fun observeUserId() : LiveData<String>

    fun getAccessToken() : String

    fun startActivityToRegister(activity: Activity?)

    fun handleRedirect(activity: Activity?, intent: Intent)

    suspend fun logoutAsync(activity: Activity?)

    suspend fun startActivityToLogin(activity: Activity?, isLogout: Boolean)

}
