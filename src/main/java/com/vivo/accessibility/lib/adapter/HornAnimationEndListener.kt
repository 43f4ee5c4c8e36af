/*
 * Restores a standard-layout speaker row's static horn icon half a second after its Lottie horn
 * animation ends, choosing the drawable by the OS UI type check, and then hides the animation
 * view.
 */
package com.vivo.accessibility.lib.adapter

import android.animation.Animator
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.vivo.accessibility.lib.R
import common.CollectionUtils

class HornAnimationEndListener(private val holder: RecyclerView.ViewHolder) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        // The cast assumes the holder passed in is a SpeechViewHolder; SpeechAdapter only attaches
        // this listener to that type.
        val viewHolder = holder as SpeechAdapter.SpeechViewHolder
        viewHolder.hornIcon.postDelayed({
            if (!CollectionUtils.isBbkOs2uiType()) {
                viewHolder.hornIcon.setImageResource(R.drawable.call_horn_store)
            } else {
                viewHolder.hornIcon.setImageResource(R.drawable.call_horn)
            }
            viewHolder.hornAnimation.visibility = View.INVISIBLE
        }, 500)
        // Each bind that plays the animation adds a new listener, so removing them all here keeps
        // them from piling up on a recycled row.
        viewHolder.hornAnimation.removeAllAnimatorListeners()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
