/*
 * Resets the profile fragment's club saving card after a cancellation by restoring the default
 * card text, showing the button with its default label and marking that no club is chosen.
 */
package app.more.listeners

import android.view.View
import android.widget.Button
import android.widget.TextView
import app.home.remote.EmptyResult
import com.drarerex.vomar.R
import com.drarerex.vomar.ui.more.MyProfileFragment

internal class CancelClubViewUpdater(private val fragment: MyProfileFragment) : suspend (EmptyResult) -> Unit {
    override suspend fun invoke(result: EmptyResult) {
        // The view is null once the fragment's view is gone; the safe calls then skip every UI
        // change, but noClubChosen is still set.
        val view = fragment.view
        view?.findViewById<TextView>(R.id.fragment_home_nested_club_saving_text)
            ?.text = fragment.getString(R.string.club_saving_card_text)
        view?.findViewById<View>(R.id.fragment_home_nested_club_saving_button)
            ?.visibility = View.VISIBLE
        view?.findViewById<Button>(R.id.fragment_home_nested_club_saving_button)
            ?.text = fragment.resources.getText(R.string.club_saving_card_button_text)
        // Set once the club is cancelled, so the next button click opens club saving.
        fragment.noClubChosen = true
    }
}
