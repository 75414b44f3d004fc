package app.more.listeners

import android.widget.TextView
import com.drarerex.vomar.R
import com.drarerex.vomar.model.SubscribeToClubIncomingModel
import com.drarerex.vomar.ui.more.MyProfileFragment

internal class ClubSavingCardUpdater(private val fragment: MyProfileFragment)
    : suspend (SubscribeToClubIncomingModel) -> Unit {
    override suspend fun invoke(model: SubscribeToClubIncomingModel) {
        // clubName is stored before the view check, so the club name is kept even when the
        // fragment has no view.
        fragment.clubName = model.clubName
        fragment.view
            ?.findViewById<TextView>(R.id.fragment_home_nested_club_saving_text)
            ?.text = "Je spaart mee voor:\n" + fragment.clubName
    }
}
