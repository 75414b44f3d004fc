/*
 * Shows the confirmation after joining a club. It formats the clubName navigation argument into
 * the success message and turns the shared banner header into a styled success title. Its next
 * button uses a single shared listener instance that is given no reference to the fragment.
 */
package com.drarerex.vomar.ui.welcome

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import app.welcome.ClubSavingSuccessClickListener
import app.welcome.ClubSavingSuccessfulFragmentArgs
import com.drarerex.vomar.R

class ClubSavingSuccessfulFragment : Fragment(R.layout.club_saving_successful_fragment) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val args by navArgs<ClubSavingSuccessfulFragmentArgs>()
        val clubName = args.clubName

        view.findViewById<TextView>(R.id.fragment_club_saving_successful_text)!!.text =
            requireContext().getString(R.string.club_saving_successful, clubName)

        requireView().findViewById<TextView>(R.id.fragment_home_nested_club_saving_text)!!.let {
            it.text = getString(R.string.success)
            // This uses the two-argument setTextAppearance form, which takes a context. The style
            // is applied only when the view has a context.
            it.context?.let { context -> it.setTextAppearance(context, R.style.PrimaryHeaderTextAppearance) }
        }

        requireView().findViewById<Button>(R.id.fragment_club_saving_next)!!
            .setOnClickListener(ClubSavingSuccessClickListener.instance)
    }
}
