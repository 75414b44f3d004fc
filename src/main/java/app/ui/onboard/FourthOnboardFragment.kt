/*
 * Last onboarding page; once its activity exists, it binds a WelcomeLinkClickListener for this
 * fragment to its button.
 */
package app.ui.onboard

import android.os.Bundle
import android.widget.Button
import androidx.fragment.app.Fragment
import com.drarerex.vomar.R

class FourthOnboardFragment : Fragment(R.layout.fragment_fourth_onboard) {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Unlike the first page, a missing button throws here because of the non-null assertion.
        view?.findViewById<Button>(R.id.fourth_onboard_button)!!.setOnClickListener(WelcomeLinkClickListener(this@FourthOnboardFragment))
    }

}
