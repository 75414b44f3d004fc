/*
 * Rebuilds the stamp-card list on every value: the container is emptied, each card gets one
 * inflated row with its code and progress, and the row's button launches redeemStampCard in the
 * fragment's lifecycle scope, which stores the scroll position that is restored at the end.
 */
package app.syronia.ui

import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.drarerex.vomar.R
import com.drarerex.vomar.model.StampCardsIncomingModel
import com.drarerex.vomar.syronia.SyroNiaFragment
import kotlinx.coroutines.launch

/**
 * Draws one row per stamp card with its progress; a full card gets a redeem button.
 */
class StampCardsObserver(private val fragment: SyroNiaFragment) : Observer<StampCardsIncomingModel> {

    override fun onChanged(model: StampCardsIncomingModel?) {
        val root = fragment.view ?: return
        val container = root.findViewById<LinearLayout>(R.id.fragment_az_action_stampcards_container)
        // Emptying first stops rows from piling up over repeated values; a null model or card list
        // leaves the container empty.
        container.removeAllViews()
        model?.stampCards?.forEach { card ->
            val stamps = card.stamps ?: 0
            val max = card.max ?: 0
            val row = LayoutInflater.from(root.context).inflate(R.layout.item_stamp_card, container, false)
            row.findViewById<TextView>(R.id.stamp_card_code).text = card.code
            row.findViewById<ProgressBar>(R.id.stamp_card_progress).apply {
                this.max = max
                progress = stamps
            }
            row.findViewById<TextView>(R.id.stamp_card_progress_text).text =
                fragment.getString(R.string.stamp_card_progress, stamps, max)
            val redeem = row.findViewById<Button>(R.id.stamp_card_redeem_button)
            // The button is enabled only once the card is full, e.g. 10 of 10 or 12 of 10; a max
            // of 0 never enables it.
            redeem.isEnabled = max > 0 && stamps >= max
            redeem.setOnClickListener {
                fragment.lifecycleScope.launch {
                    redeemStampCard(fragment, StampCardInUi(stamps, card.code, card.externalId))
                }
            }
            container.addView(row)
        }
        // Back to where the user was before the list was reloaded after a redeem.
        val scrollView = root.findViewById<ScrollView>(R.id.fragment_az_action_scrollview_for_stampcards)
        // Posting waits until the newly added rows are laid out, so the saved offset is not
        // clamped to an empty list.
        scrollView.post { scrollView.scrollTo(0, fragment.scrollPosition) }
    }
}
