/*
 * Fills the fragment's points card whenever customer data changes: a greeting with the first name,
 * the balance formatted by formatDutchNumber, a tilted crown image and a value line with the
 * amount highlighted. Every view lookup goes through fragment.view, so nothing is set while the
 * fragment has no view.
 */
package app.points

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.home.formatDutchNumber
import com.drarerex.vomar.R
import com.drarerex.vomar.model.CustomerModel
import com.drarerex.vomar.ui.points.PointsFragment

class PointsCardObserver(private val fragment: PointsFragment) : Observer<CustomerModel> {
    override fun onChanged(customerData: CustomerModel) {
        val firstName = customerData.firstName
        val balance = customerData.balance.toString()
        // The value uses a comma as decimal separator, so 4.5 becomes "4,5".
        val waarde = customerData.waarde.toString().replace('.', ',')

        fragment.view?.findViewById<TextView>(R.id.fragment_points_card_first_row_text)
            ?.let { view ->
                val firstRowText =
                    String.format(fragment.getString(R.string.point_card_first), firstName)
                view.text = firstRowText
            }
        fragment.view
            ?.findViewById<TextView?>(R.id.fragment_points_card_second_row_text)
            ?.let { view ->
                val secondRowBalance =
                    String.format(fragment.getString(R.string.point_card_second), formatDutchNumber(balance))
                view.text = secondRowBalance
            }

        fragment.view?.findViewById<AppCompatImageView>(R.id.fragment_points_crown_image)
            ?.let{ crownImage ->
                crownImage.rotation =   -15F
            }

        fragment.context?.let {
            val valueText =  SpannableString("Dat is €" + waarde + " WAARD!")
            // "Dat is " is 7 characters, so the span starts at the "€" and ends after the amount:
            // for "4,5" it covers indices 7 to 11, which is "€4,5".
            valueText.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(it, R.color.yellow_vomar)),
                7,
                8+waarde.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            fragment.view
                ?.findViewById<TextView?>(R.id.fragment_points_card_fourth_row_text)
                ?.let { view ->
                    view.text = valueText
                }
        }
    }
}
