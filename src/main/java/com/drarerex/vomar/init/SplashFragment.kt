/*
 * A fragment that only inflates the splash screen layout and has no behaviour of its own.
 */
package com.drarerex.vomar.init

import androidx.fragment.app.Fragment
import com.drarerex.vomar.R

class SplashFragment : Fragment(R.layout.fragment_splashscreen_layout) {

}
