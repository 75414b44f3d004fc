/*
 * Shows a swipeable ViewPager2 backed by OnboardPagerAdapter, locked to portrait, with a TabLayout
 * tied to the pager through TabLayoutMediator.
 */
package com.drarerex.vomar.ui.onboard

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import app.ui.onboard.OnboardPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.drarerex.vomar.R

class ViewPagerActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_pager)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        val pagerAdapter = OnboardPagerAdapter(this, 4)
        val viewPager = findViewById<ViewPager2>(R.id.onboardViewPager)
        viewPager.adapter = pagerAdapter

        val tabLayout: TabLayout = findViewById(R.id.dots_tab_layout)

        // The empty lambda gives the tabs no text or icon. attach() creates one tab per adapter
        // page and keeps the selected tab in step with swipes.
        TabLayoutMediator(tabLayout, viewPager) { tab, position -> } .attach()
    }
}
