/*
 * Shows a web page inside the app. The navigation arguments supply the URL, which loads with
 * JavaScript and DOM storage enabled, and the toolbar title. UrlOverrideClient checks each
 * navigation and hands app deep links to MainActivity instead of the WebView. The arguments are
 * parsed twice, once for the page and once for the title, and when none are present neither is
 * set.
 */
package com.drarerex.vomar.ui.more

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.home.isAppDeepLink
import app.more.listeners.BackClickListener
import app.more.listeners.WebFragmentArgs
import com.drarerex.vomar.R
import com.drarerex.vomar.init.MainActivity

class WebFragment : Fragment(R.layout.fragment_web_vomar) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val webView = this.view?.findViewById<WebView>(R.id.fragment_web_view)
        if (webView != null) {
            val args: WebFragmentArgs? = arguments?.let { WebFragmentArgs.fromBundle(it) }
            if (args != null) {
                // Setting the client before loadUrl means redirects and link taps from the first
                // page already pass through the deep-link check.
                webView.webViewClient = UrlOverrideClient(activity)
                webView.settings.javaScriptEnabled = true
                // WebView leaves DOM storage off by default, so pages using localStorage need this
                // setting.
                webView.settings.domStorageEnabled = true
                webView.loadUrl(args.url)
            }
        }
        this.view?.findViewById<Toolbar>(R.id.fragment_web_toolbar)!!.setOnClickListener(BackClickListener.INSTANCE)
        val titleArgs: WebFragmentArgs? = arguments?.let { WebFragmentArgs.fromBundle(it) }
        if (titleArgs != null) {
            val textViewTitle = this.view?.findViewById<TextView>(R.id.toolbar_web_title)!!
            // A title of 1 means no string resource was passed; show the folder name instead.
            textViewTitle.text = if (titleArgs.title == 1) titleArgs.titleFolder else getString(titleArgs.title)
        }
    }

    // Opens app deep links in MainActivity instead of inside the WebView.
    class UrlOverrideClient(val activity: Activity?) : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            if ((url as String).isAppDeepLink()) {
                if (activity != null) {
                    // ACTION_VIEW with the URL as data, aimed explicitly at MainActivity, keeps
                    // the link inside the app rather than offering it to other apps.
                    val intent = Intent(activity, MainActivity::class.java)
                    intent.action = Intent.ACTION_VIEW
                    intent.data = Uri.parse(url)
                    activity.startActivity(intent)
                }
                // Returning true tells the WebView the URL is handled, so a deep link never loads
                // in the page, even when no activity is attached to start MainActivity.
                return true
            }
            // Any other URL falls through to the default handling, which lets the WebView load it
            // itself.
            return super.shouldOverrideUrlLoading(view, url)
        }
    }
}
