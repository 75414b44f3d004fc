package app.ui.onboard

import androidx.viewpager2.adapter.FragmentStateAdapter
import h.b.c.h_2

/**
 * The page count is fixed at construction; changing it needs a new adapter.
 */
class OnboardPagerAdapter(activity: h_2, private val pageCount: Int) : FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = pageCount
}
