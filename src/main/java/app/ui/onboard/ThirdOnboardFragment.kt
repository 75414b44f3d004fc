package app.ui.onboard

import androidx.fragment.app.Fragment
import com.drarerex.vomar.R

/**
 * The third of the four onboarding pages; like the second it only shows its layout.
 */
class ThirdOnboardFragment : Fragment(R.layout.fragment_third_onboard) {
}
