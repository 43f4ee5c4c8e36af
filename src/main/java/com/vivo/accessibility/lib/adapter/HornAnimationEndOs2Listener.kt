/*
 * Restores an OS2-layout speaker row's horn icon to the call_horn drawable half a second after its
 * Lottie horn animation ends, and then hides the animation view.
 */
package com.vivo.accessibility.lib.adapter

import android.animation.Animator
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.vivo.accessibility.lib.R

class HornAnimationEndOs2Listener(private val holder: RecyclerView.ViewHolder) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        val viewHolder = holder as SpeechAdapter.SpeechViewHolderOS2
        viewHolder.hornIcon.postDelayed({
            viewHolder.hornIcon.setImageResource(R.drawable.call_horn)
            viewHolder.hornAnimation.visibility = View.INVISIBLE
        }, 500)
        // Each bind that plays the animation adds a new listener, so removing them all here stops
        // them from accumulating across binds.
        viewHolder.hornAnimation.removeAllAnimatorListeners()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
