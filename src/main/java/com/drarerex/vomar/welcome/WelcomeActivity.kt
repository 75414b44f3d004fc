package com.drarerex.vomar.welcome

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.auth.openid.AuthService
import com.drarerex.vomar.R
import org.koin.android.ext.android.inject

/**
 * Hosts the welcome graph. The NavHostFragment opens the start screen, or the screen of a
 * `storeapp://` deep link carried by the starting intent. The orientation is not locked, because
 * the card-linked screen turns to landscape for its video.
 */
class WelcomeActivity : AppCompatActivity() {

    private val authService: AuthService by inject()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The sign-in and registration pages answer under request code 914, as in MainActivity.
        if (requestCode == 914 && data != null)
            authService.handleRedirect(this, data)
        else
            super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)
    }
}
