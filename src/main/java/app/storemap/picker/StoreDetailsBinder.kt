/*
 * Fills the store details views from a StoreDetailsBindingModel. It sets the address lines and
 * picks one of two button containers, builds rows for services, parking and opening hours, and
 * writes an open or closed message for today. Each list method clears its container before it
 * inflates one row per entry, so a second call replaces the rows instead of adding to them.
 * updateOpenedStatus needs at least one entry marked isToday.
 */
package app.storemap.picker

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.home.parseDateTime
import com.drarerex.vomar.R
import org.joda.time.DateTime
import timber.log.Timber
import java.util.Locale

class StoreDetailsBinder {
    /**
     * A null view does nothing, and a null model clears both address lines. showActionButton shows
     * exactly one of the two containers.
     */
    fun bindAddress(storeDetails: StoreDetailsBindingModel?, view: View?, showActionButton: Boolean) {
        view?.findViewById<TextView>(R.id.store_picker_details_address_line_one)?.run {
            this.text = storeDetails?.headline
        }
        view?.findViewById<TextView>(R.id.store_picker_details_address_line_two)?.run {
            this.text = storeDetails?.subheadline
        }

        view?.findViewById<FrameLayout>(R.id.store_picker_details_make_as_favorite_store_container)?.isVisible = !showActionButton
        view?.findViewById<FrameLayout>(R.id.store_picker_details_action_button_container)?.isVisible = showActionButton
    }

    /**
     * Rows are inflated with attachToRoot false, so they take the container's layout params, and
     * are then added with addView in list order. An empty list leaves the container empty.
     */
    fun addServices(services: List<StoreDetailsBindingModel.StoreNotice>, view: View?) {
        (view?.findViewById<LinearLayout>(R.id.store_picker_services_container)).apply container@{
            this?.removeAllViews()

            services.forEach {
                LayoutInflater.from(this?.context)
                    .inflate(R.layout.store_picker_details_service, this, false)
                    .apply {
                        this.findViewById<TextView>(R.id.store_picker_details_services_list_item).run {
                            this.text = it.text
                        }

                        this@container?.addView(this)
                    }
            }
        }
    }

    /**
     * Builds rows the same way as addServices, using the parking layout and container.
     */
    fun addParkingItems(parking: List<StoreDetailsBindingModel.StoreBanner>, view: View?) {
        (view?.findViewById<LinearLayout>(R.id.store_picker_parking_container)).apply container@{
            this?.removeAllViews()

            parking.forEach {
                LayoutInflater.from(this?.context)
                    .inflate(R.layout.store_picker_details_parking, this, false)
                    .apply {
                        this.findViewById<TextView>(R.id.store_picker_details_parking_list_item).run {
                            this.text = it.text
                        }

                        this@container?.addView(this)
                    }
            }
        }
    }

    /**
     * Today's entry (isToday) is bold, past days are grey and upcoming days keep the default style.
     * Existing rows are removed first.
     */
    fun addOpeningHours(layout: LinearLayout, entries: List<StoreDetailsBindingModel.OpeningHoursEntry>) {
        layout.removeAllViews()

        entries.forEach {
            LayoutInflater.from(layout.context).inflate(R.layout.store_picker_details_opening_hours, layout, false).apply {
                val leftText = this.findViewById<TextView>(R.id.store_picker_details_opening_hours_item_left_text)
                val rightText = this.findViewById<TextView>(R.id.store_picker_details_opening_hours_item_right_text)

                if (it.isToday) {
                    leftText.setTypeface(leftText.typeface, Typeface.BOLD)
                    rightText.setTypeface(rightText.typeface, Typeface.BOLD)
                } else {
                    when (it.day.isPast) {
                        true -> {
                            // context here is the inflated row's own context, taken from the View
                            // receiver of apply.
                            leftText.setTextColor(ContextCompat.getColor(context, R.color.grey_vomar))
                            rightText.setTextColor(ContextCompat.getColor(context, R.color.grey_vomar))
                        }
                        else -> {

                        }
                    }
                }

                // Upper-cases only the first character, so a detail of "maandag" becomes
                // "Maandag"; substring(0, 1) throws on an empty detail.
                leftText.text = it.detail.substring(0, 1).uppercase(Locale.getDefault()) + it.detail.substring(1)

                rightText.text = it.label

                // it here is the inflated row, which shadows the entry.
                this.let {
                    layout.addView(it)
                }
            }
        }
    }

    fun updateOpenedStatus(hoursCurrentWeek: List<StoreDetailsBindingModel.OpeningHoursEntry>, rootLayout: View, openedText: String, closedText: String) {
        // first throws NoSuchElementException when no entry has isToday set.
        val currentHours = hoursCurrentWeek.first { it.isToday }

        val hoursRangeTextView = rootLayout.findViewById<TextView>(R.id.collapsed_hours_range)
        hoursRangeTextView.apply {
            // The collapsed range shows today's label unchanged.
            this.text = currentHours.label
        }

        val openClosedTextView = rootLayout.findViewById<TextView>(R.id.collapsed_hours_message)
        openClosedTextView.apply {
            // Both bounds are strict. With opening "08:00" and closing "20:00", 12:00 gives
            // openedText, while exactly 08:00 or 20:00 gives closedText. A closing time at or
            // before the opening time, such as "00:00", never yields openedText.
            this.text = try {
                val now = DateTime.now()
                // The parsed "HH:mm" time is moved onto today's date so it can be compared with
                // now; the year first, so that the day of year counts in this year (leap years).
                val open = currentHours.day.opening?.parseDateTime("HH:mm")?.withYear(now.year)?.withDayOfYear(now.dayOfYear)
                val closing = currentHours.day.closing?.parseDateTime("HH:mm")?.withYear(now.year)?.withDayOfYear(now.dayOfYear)

                if (now.isAfter(open) && now.isBefore(closing)) {
                    openedText
                } else {
                    closedText
                }
            } catch (e: Exception) {
                Timber.e(e, "Error while calculating if a store is opened or closed text.")
                ""
            }
        }
    }
}
