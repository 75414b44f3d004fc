package app.syronia.ui

import android.view.View
import com.drarerex.vomar.syronia.SyroNiaFragment

/**
 * Opens the partner's site in the browser.
 */
class WebsiteClickListener(private val fragment: SyroNiaFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        fragment.openWebsite()
    }
}
