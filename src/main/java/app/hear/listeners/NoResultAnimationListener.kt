/*
 * Shows the no-result image when the animation starts and the no-result text only when it ends, so
 * the text appears after the animation has played; repeats change nothing.
 */
package app.hear.listeners

import android.view.View
import android.view.animation.Animation
import android.widget.TextView
import com.vivo.accessibility.hear.R
import com.vivo.accessibility.hear.activity.ChatSearchActivity

internal class NoResultAnimationListener(private val activity: ChatSearchActivity) : Animation.AnimationListener {

    override fun onAnimationEnd(animation: Animation?) {
        activity.findViewById<TextView>(R.id.searchNoneText)!!.visibility = View.VISIBLE
    }

    override fun onAnimationRepeat(animation: Animation?) = Unit

    override fun onAnimationStart(animation: Animation?) {
        activity.findViewById<TextView>(R.id.searchNoneImage)!!.visibility = View.VISIBLE
    }
}
