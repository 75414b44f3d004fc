/*
 * Feeds onboarding pages to ViewPager2, taking the page count from the constructor and mapping
 * positions 0 to 2 to the first three fragments.
 */
package app.ui.onboard

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class OnboardPagerAdapter(activity: AppCompatActivity, private val pageCount: Int) : FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = pageCount

    /**
     * Any position of 3 or more gets a FourthOnboardFragment, so pageCount 6 would show it at
     * positions 3, 4 and 5.
     */
    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> FirstOnboardFragment()
        1 -> SecondOnboardFragment()
        2 -> ThirdOnboardFragment()
        else -> FourthOnboardFragment()
    }
}
