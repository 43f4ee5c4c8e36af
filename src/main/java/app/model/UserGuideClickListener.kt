/*
 * Handles the button on a user guide page. On position 0 it opens MusicMainActivity and finishes
 * the guide; on any other position it moves the guide's ViewPager2 forward by one page.
 */
package app.model

import android.content.Intent
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.vivo.accessibility.music.R
import com.vivo.accessibility.music.activity.MusicMainActivity
import com.vivo.accessibility.music.activity.UserGuideActivity

class UserGuideClickListener(
    val activity: UserGuideActivity,
    val position: Int): View.OnClickListener {

    override fun onClick(v: View?) {
        when (position) {
            0 -> {
                activity.startActivity(
                    Intent(
                        activity,
                        MusicMainActivity::class.java
                    )
                )
                // Finishing removes the guide, so pressing Back on the main screen does not return
                // to it.
                activity.finish()
            }
            else -> {
                // The !! throws if the pager id is not found. With currentPage 2, the pager
                // smooth-scrolls to page 3.
                activity.findViewById<ViewPager2>(R.id.userGuideViewPager)!!
                    .setCurrentItem(activity.currentPage + 1, true)
            }
        }
    }

}
