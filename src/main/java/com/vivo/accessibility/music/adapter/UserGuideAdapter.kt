/*
 * Supplies a ViewPager2 with three user guide pages and creates a new fragment for each position
 * it is asked for, while FragmentStateAdapter keeps and restores their state.
 */
package com.vivo.accessibility.music.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.vivo.accessibility.music.ui.FirstUserGuideFragment
import com.vivo.accessibility.music.ui.SecondUserGuideFragment
import com.vivo.accessibility.music.ui.ThirdUserGuideFragment

class UserGuideAdapter(
    fragmentActivity: FragmentActivity
) : FragmentStateAdapter(fragmentActivity) {

    companion object {
        private const val PAGE_COUNT = 3
    }

    override fun getItemCount(): Int {
        return PAGE_COUNT
    }

    /**
     * Positions 0 to 2 map to the three guide fragments, and any other position falls back to the
     * first page.
     */
    override fun createFragment(position: Int): Fragment {
        // 返回对应的Fragment
        return when (position) {
            0 -> FirstUserGuideFragment()
            1 -> SecondUserGuideFragment()
            2 -> ThirdUserGuideFragment()
            else -> FirstUserGuideFragment()
        }
    }
}
