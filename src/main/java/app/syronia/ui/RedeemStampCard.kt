package app.syronia.ui

import android.widget.ScrollView
import com.drarerex.vomar.R
import com.drarerex.vomar.syronia.SyroNiaFragment
import app.home.RedeemStampCardFetch
import kotlinx.coroutines.flow.flow

/**
 * The retry collection finishes before the scroll position is read, so scrollPosition is stored
 * last.
 */
suspend fun redeemStampCard(
    fragment: SyroNiaFragment,
    stampCard: StampCardInUi
) {
    // Collect the stamp card flow for the current user; each emission re-runs the pending retry action, if any
    fragment.authService.run {
        // Without a current user id nothing is collected; only the scroll position is
        // stored.
        observeUserId().value?.let { userId ->
            stampCard.idOfCard?.let { cardId ->
                flow<Any?> { RedeemStampCardFetch(fragment.viewModel, userId, cardId).invoke(this) }
            }?.collect {
                fragment.viewModel.getStampCardsIntermediate.value?.retry?.invoke()
            }
        }
    }
    // With no view or scroll view, scrollPosition keeps its previous value.
    fragment.view?.findViewById<ScrollView>(R.id.fragment_az_action_scrollview_for_stampcards)?.let {
        fragment.scrollPosition = it.scrollY
    }
}
