/*
 * Turns each campaign value into the banner: the fragment colours the title, which is bolded and
 * set above the description as one HTML-parsed text, and Coil loads the image when one is given.
 */
package app.syronia.ui

import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import coil.load
import com.drarerex.vomar.R
import com.drarerex.vomar.model.DigitalStampsInfoIncomingModel
import com.drarerex.vomar.syronia.SyroNiaFragment

/**
 * Shows the running campaign above the stamp cards: its title in the campaign colour, the
 * description and the image.
 */
class BannerObserver(private val fragment: SyroNiaFragment) : Observer<DigitalStampsInfoIncomingModel> {

    override fun onChanged(info: DigitalStampsInfoIncomingModel?) {
        // A value that arrives while the fragment has no view, or a null value, leaves the banner
        // as it was.
        val root = fragment.view ?: return
        info ?: return
        val title = fragment.formatColorText(info.title ?: "", info.color ?: "#E30613")
        root.findViewById<TextView>(R.id.fragment_az_action_banner_text).text =
            HtmlCompat.fromHtml("<b>$title</b><br>${info.description ?: ""}", HtmlCompat.FROM_HTML_MODE_LEGACY)
        info.image?.let { root.findViewById<ImageView>(R.id.fragment_az_action_banner_image).load(it) }
    }
}
