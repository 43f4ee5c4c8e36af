/*
 * Runs a three-page guide in a ViewPager2 fed by UserGuideAdapter. Skip, next and experience
 * buttons all use UserGuideClickListener with different codes. onPageSelected records the page in
 * currentPage and updates the indicators and button visibility for it. onCreate also draws the
 * layout behind the status bar and adjusts the status bar icon style to night mode.
 */
package com.vivo.accessibility.music.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.viewpager2.widget.ViewPager2

import app.call.NightModeUtil
import app.model.UserGuideClickListener
import app.util.Va11yLog

import com.torviria.widget.button.VButton
import com.vivo.accessibility.music.R
import com.vivo.accessibility.music.adapter.UserGuideAdapter

class UserGuideActivity : AppCompatActivity() {
    /**
     * Updated only by onPageSelected; it starts at 0 to match the pager's first page.
     */
    var currentPage = START_PAGE_INDEX

    companion object {
        const val START_PAGE_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.music_activity_user_guide)
        // The layout extends behind the status bar, and the flags request dark status bar icons;
        // the night-mode check below may turn that off.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        // Skip and experience share code 0, and next gets code 1. Each listener also receives this
        // activity.
        arrayOf(findViewById<VButton>(R.id.skipButton)!!, findViewById<VButton>(R.id.experienceButton)!!).forEach {
            it.setOnClickListener(UserGuideClickListener(this, 0))
        }
        findViewById<VButton>(R.id.nextButton)!!.setOnClickListener(UserGuideClickListener(this, 1))
        // The adapter is set before the callback is registered. onPageChangeCallback is a
        // property, so it already exists when onCreate runs even though it appears later in the
        // class.
        findViewById<ViewPager2>(R.id.userGuideViewPager)!!.adapter = UserGuideAdapter(this)
        findViewById<ViewPager2>(R.id.userGuideViewPager)!!.registerOnPageChangeCallback(onPageChangeCallback)

        // Follow-colour is turned off before the stroke and text colours are set explicitly for
        // the skip button.
        findViewById<VButton>(R.id.skipButton)!!.setFollowColor(false)
        findViewById<VButton>(R.id.skipButton)!!.setStrokeColor(getColor(R.color.music_color_privacy_btn_disagree))
        findViewById<VButton>(R.id.skipButton)!!.setTextColor(getColor(R.color.music_color_privacy_btn_disagree))

        // A missing controller counts as "not light". The style changes only when the light flag
        // equals the night-mode flag. For example, night mode on with light icons gives true ==
        // true, so icons become dark.
        val statusBarIsLight = ViewCompat.getWindowInsetsController(window.decorView as ViewGroup)
            ?.isAppearanceLightStatusBars ?: false
        if (statusBarIsLight == NightModeUtil.isNightModeEnabled()) {
            val decorView = window.decorView as ViewGroup
            val lightStatusBar = !NightModeUtil.isNightModeEnabled()
            val windowInsetsController = ViewCompat.getWindowInsetsController(decorView)
            // Only logged; the status bar keeps whatever style it already had.
            if (windowInsetsController == null) {
                Va11yLog.warn("WindowInsetsUtils", "getWindowInsetsController == null")
            } else {
                Va11yLog.debug("WindowInsetsUtils", "setStatusBarStyle")
                windowInsetsController.isAppearanceLightStatusBars = lightStatusBar
            }
        }
    }

    /**
     * Keeps three indicators and three buttons in step with the selected page: one indicator
     * selected, the others unselected.
     */
    val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            currentPage = position

            // Positions 0 and 1 show skip and next, and position 2 shows only experience. Any
            // other position still updates currentPage but changes no views.
            when (position) {
                0 -> {
                    findViewById<View>(R.id.firstPageIndicator)!!.setBackgroundResource(
                        R.drawable.music_user_guide_indicator_background_selected
                    )
                    findViewById<View>(R.id.secondPageIndicator)!!.setBackgroundResource(
                        R.drawable.music_user_guide_indicator_background_unselected
                    )
                    findViewById<View>(R.id.thirdPageIndicator)!!.setBackgroundResource(
                        R.drawable.music_user_guide_indicator_background_unselected
                    )
                    findViewById<VButton>(R.id.skipButton)!!.visibility = View.VISIBLE
                    findViewById<VButton>(R.id.nextButton)!!.visibility = View.VISIBLE
                    findViewById<VButton>(R.id.experienceButton)!!.visibility = View.GONE
                }
                1 -> {
                    findViewById<View>(R.id.firstPageIndicator)!!.setBackgroundResource(
                        R.drawable.music_user_guide_indicator_background_unselected
                    )
                    findViewById<View>(R.id.secondPageIndicator)!!.setBackgroundResource(
                        R.drawable.music_user_guide_indicator_background_selected
                    )
                    findViewById<View>(R.id.thirdPageIndicator)!!.setBackgroundResource(
                        R.drawable.music_user_guide_indicator_background_unselected
                    )
                    findViewById<VButton>(R.id.skipButton)!!.visibility = View.VISIBLE
                    findViewById<VButton>(R.id.nextButton)!!.visibility = View.VISIBLE
                    findViewById<VButton>(R.id.experienceButton)!!.visibility = View.GONE
                }
                2 -> {
                    findViewById<View>(R.id.firstPageIndicator)!!.setBackgroundResource(
                        R.drawable.music_user_guide_indicator_background_unselected
                    )
                    findViewById<View>(R.id.secondPageIndicator)!!.setBackgroundResource(
                        R.drawable.music_user_guide_indicator_background_unselected
                    )
                    findViewById<View>(R.id.thirdPageIndicator)!!.setBackgroundResource(
                        R.drawable.music_user_guide_indicator_background_selected
                    )
                    findViewById<VButton>(R.id.skipButton)!!.visibility = View.GONE
                    findViewById<VButton>(R.id.nextButton)!!.visibility = View.GONE
                    findViewById<VButton>(R.id.experienceButton)!!.visibility = View.VISIBLE
                }
            }
            Va11yLog.info("UserGuideActivity", "onPageSelected:position:$position")
        }

        // Adds nothing beyond the default behaviour.
        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
        }
    }
}
