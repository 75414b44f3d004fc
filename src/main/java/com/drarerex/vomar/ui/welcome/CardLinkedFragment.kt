/*
 * Shows the linked-card screen with an embedded YouTube player and keeps a "player is full screen"
 * flag in SharedPreferences. Each time onActivityCreated runs, that flag picks the layout: either
 * the offer image, texts and button are hidden with a full-height player on black, or they are
 * shown on white. The full-screen listener writes the flag and sets orientation and system UI
 * flags to match. A back press in landscape clears the flag and asks for portrait, and in portrait
 * it leaves for MainActivity.
 */
package com.drarerex.vomar.ui.welcome

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.os.Bundle
import android.view.View.GONE
import android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
import android.view.View.VISIBLE
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.Button
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import app.home.startActivityAndFinish
import app.welcome.CardLinkedHomeClickListener
import com.drarerex.vomar.R
import com.drarerex.vomar.init.MainActivity
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import org.koin.android.ext.android.inject

class CardLinkedFragment : Fragment(R.layout.fragment_linked_card) {

    /**
     * Injected by Koin; the same full-screen flag is read in onActivityCreated and written by the
     * full-screen listener and the back callback.
     */
    private val preferences: SharedPreferences by inject()

    /**
     * Declares no overrides, so registering it adds nothing beyond the base class's behaviour.
     */
    class PlayerListener : AbstractYouTubePlayerListener()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Defaults to false when the key has never been written, so a first visit gets the normal
        // layout.
        val isYouTubeFullScreen =
            preferences.getBoolean(SHARED_PREF_IS_YOUTUBE_FULL_SCREEN_KEY, false)

        if (isYouTubeFullScreen) {
            //Hide layout and full screen YouTube player
            requireView().findViewById<AppCompatImageView>(R.id.fragment_nested_linked_card_offer_image).visibility =
                GONE
            requireView().findViewById<TextView>(R.id.fragment_nested_linked_card_first_text).visibility =
                GONE
            requireView().findViewById<TextView>(R.id.fragment_nested_linked_card_second_text).visibility =
                GONE
            requireView().findViewById<Button>(R.id.fragment_linked_card_button).visibility = GONE
            // The player fills its parent here, while exiting full screen sets its height back to
            // 0.
            requireView().findViewById<YouTubePlayerView>(R.id.youtube_player_view)
                .layoutParams.height = MATCH_PARENT
            requireView().findViewById<ConstraintLayout>(R.id.fragment_linked_card_cl)
                ?.setBackgroundColor(resources.getColor(R.color.black_vomar))

            val playerView = requireView().findViewById<YouTubePlayerView>(R.id.youtube_player_view)
            // Called before the full-screen listener below is registered.
            playerView.toggleFullScreen()
        } else {
            requireView().findViewById<AppCompatImageView>(R.id.fragment_nested_linked_card_offer_image).visibility =
                VISIBLE
            requireView().findViewById<TextView>(R.id.fragment_nested_linked_card_first_text).visibility =
                VISIBLE
            requireView().findViewById<TextView>(R.id.fragment_nested_linked_card_second_text).visibility =
                VISIBLE
            requireView().findViewById<Button>(R.id.fragment_linked_card_button).visibility =
                VISIBLE

            requireView().findViewById<ConstraintLayout>(R.id.fragment_linked_card_cl)
                ?.setBackgroundColor(resources.getColor(R.color.white_vomar))
        }

        // The player view is registered as an observer of the fragment's lifecycle, so it receives
        // the fragment's lifecycle events.
        lifecycle.addObserver(requireView().findViewById<YouTubePlayerView>(R.id.youtube_player_view))

        // adding listeners to YouTubePlayerView instance
        requireView().findViewById<YouTubePlayerView>(R.id.youtube_player_view).addYouTubePlayerListener(
            PlayerListener()
        )

        requireView().findViewById<YouTubePlayerView>(R.id.youtube_player_view)
            .addFullScreenListener(object : YouTubePlayerFullScreenListener {
                @SuppressLint("SourceLockedOrientationActivity")
                override fun onYouTubePlayerEnterFullScreen() {
                    // The flag is stored as true together with the landscape request, so the next
                    // onActivityCreated restores the full-screen layout.
                    activity?.requestedOrientation = SCREEN_ORIENTATION_LANDSCAPE
                    preferences.edit {
                        putBoolean(SHARED_PREF_IS_YOUTUBE_FULL_SCREEN_KEY, true)
                    }
                    activity!!.window.decorView.apply {
                        // DEFAULT_FLAGS is 0, so the result is just these six flags ORed together,
                        // which hide the status and navigation bars with sticky immersive
                        // behaviour.
                        systemUiVisibility = DEFAULT_FLAGS or
                                SYSTEM_UI_FLAG_LAYOUT_STABLE or
                                SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                                SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                                SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                                SYSTEM_UI_FLAG_FULLSCREEN or
                                SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    }
                }

                @SuppressLint("SourceLockedOrientationActivity")
                override fun onYouTubePlayerExitFullScreen() {
                    preferences.edit {
                        putBoolean(SHARED_PREF_IS_YOUTUBE_FULL_SCREEN_KEY, false)
                    }
                    activity?.requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
                    requireView().findViewById<YouTubePlayerView>(R.id.youtube_player_view).layoutParams.height = 0
                    activity!!.window.decorView.apply {
                        // With DEFAULT_FLAGS at 0 only LAYOUT_STABLE remains, which clears the
                        // hide flags set on entry so the system bars return.
                        systemUiVisibility = DEFAULT_FLAGS or SYSTEM_UI_FLAG_LAYOUT_STABLE
                    }
                }
            })

        requireView().findViewById<Button>(R.id.fragment_linked_card_button)
            .setOnClickListener(CardLinkedHomeClickListener(this))

        // Registered with viewLifecycleOwner, so the callback goes away with this view; it is
        // enabled from the start and takes every back press while registered.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    //Reset the full screen key and get out of full screen
                    if (resources.configuration.orientation == ORIENTATION_LANDSCAPE) {
                        preferences.edit {
                            putBoolean(SHARED_PREF_IS_YOUTUBE_FULL_SCREEN_KEY, false)
                        }
                        activity?.requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
                    } else {
                        //Call main activity
                        activity?.startActivityAndFinish(MainActivity::class.java)
                    }
                }
            })
    }

    companion object {
        /**
         * Base value ORed into every systemUiVisibility written by the full-screen listener; being
         * 0, it adds no flags.
         */
        const val DEFAULT_FLAGS = 0

        private const val SHARED_PREF_IS_YOUTUBE_FULL_SCREEN_KEY = "shared_pref_is_youtube_full_screen"
    }
}
