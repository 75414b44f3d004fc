/*
 * First onboarding page; once its activity exists, it binds a WelcomeButtonClickListener for this
 * fragment to the skip button.
 */
package app.ui.onboard

import android.os.Bundle
import android.widget.Button
import androidx.fragment.app.Fragment
import com.drarerex.vomar.R

class FirstOnboardFragment : Fragment(R.layout.fragment_first_onboard) {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The safe calls mean a missing view or button just leaves the listener unset.
        view?.findViewById<Button>(R.id.first_onboard_skip_text)?.setOnClickListener(WelcomeButtonClickListener(this@FirstOnboardFragment))
    }
}
