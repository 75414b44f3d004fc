/*
 * Shows a customer card number in the barcode fragment's view, both as text and as an EAN-13
 * barcode bitmap. It is a Runnable so that it can be posted to a Handler and run after layout.
 */
package app.barcode.observers

import android.graphics.Bitmap
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.dialog.Ean13Barcode
import app.home.getMeasuredWidthOrDefault
import com.drarerex.vomar.R
import com.drarerex.vomar.ui.card.BarcodeFragment

class BarcodeRenderer(
    private val fragment: BarcodeFragment,
    private val cardNumber: String
) : Runnable {

    override fun run() {
        // The fragment's view is null once it has been destroyed. Every lookup below is null-safe,
        // so in that case nothing is drawn.
        val view = fragment.view

        // render text
        view?.findViewById<TextView>(R.id.fragment_card_barcode_text)?.apply {
            text = cardNumber
        }

        // render image
        val width = view?.findViewById<ConstraintLayout>(R.id.fragment_barcode_rectangle_image)?.getMeasuredWidthOrDefault(220)
        // The bitmap height is 60% of the measured width. For example, a width of 220 gives a
        // height of 132.
        val bitmap: Bitmap? = width?.run {
            Ean13Barcode(cardNumber).renderBitmap(width, (width * 0.6f).toInt())
        }
        view?.findViewById<ImageView>(R.id.fragment_barcode_bar_image)?.apply {
            setImageBitmap(bitmap)
        }
    }
}
