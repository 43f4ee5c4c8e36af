/*
 * Reveals the empty-search views in two steps tied to an animation. The image becomes visible when
 * the animation starts, and the text only when it ends.
 */
package app.model

import android.view.View
import android.view.animation.Animation
import android.widget.TextView
import com.vivo.accessibility.music.R
import com.vivo.accessibility.music.activity.MusicSearchActivity
import com.vivo.accessibility.music.textview.SpanTouchFixTextView

class SearchNoneAnimationListener(val activity: MusicSearchActivity) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
        (activity.findViewById<View>(R.id.searchNoneImage) as TextView).setVisibility(View.VISIBLE)
    }

    override fun onAnimationEnd(animation: Animation?) {
        (activity.findViewById<View>(R.id.searchNoneText) as SpanTouchFixTextView).setVisibility(View.VISIBLE)
    }

    /**
     * Repeats change nothing, and neither view is touched.
     */
    override fun onAnimationRepeat(animation: Animation?) {

    }

}
