/*
 * A click runs the retry action held by the current stamp-cards value, and does nothing when
 * either is missing.
 */
package app.syronia.ui

import android.view.View
import com.drarerex.vomar.syronia.SyroNiaFragment

/**
 * Loads the stamp cards again.
 */
class RetryClickListener(private val fragment: SyroNiaFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        fragment.viewModel.getStampCardsIntermediate.value?.retry?.invoke()
    }
}
