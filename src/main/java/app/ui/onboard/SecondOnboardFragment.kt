/*
 * Second onboarding page, which only inflates its layout and adds no listeners.
 */
package app.ui.onboard

import androidx.fragment.app.Fragment
import com.drarerex.vomar.R

class SecondOnboardFragment : Fragment(R.layout.fragment_second_onboard) {
}
