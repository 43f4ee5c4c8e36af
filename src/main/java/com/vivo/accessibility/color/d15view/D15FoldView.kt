/*
 * Plays the fold and unfold transition of a D15 panel: an animated drawable on the fold image,
 * plus a fade of the mantle view on top of it. animateFold(true) fades the mantle out over 350 ms
 * and clears the image when that fade ends. animateFold(false) makes the view visible, resets the
 * mantle to transparent and fades it in over 450 ms after a 250 ms delay.
 */
package com.vivo.accessibility.color.d15view

import android.animation.Animator
import android.content.Context
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.vivo.accessibility.color.R
import com.vivo.accessibility.color.databinding.ViewD15FoldLayoutBinding
import anim.AnimConfig

class D15FoldView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: ViewD15FoldLayoutBinding

    /**
     * Loaded once on first use, so the same drawable instance is set and restarted on every call.
     */
    private val foldAnimalRes: Drawable? by lazy { context.getDrawable(R.drawable.fold) }
    private val unFoldAnimalRes: Drawable? by lazy { context.getDrawable(R.drawable.unfold) }

    init {
        View.inflate(context, R.layout.view_d15_fold_layout, this)
        binding = ViewD15FoldLayoutBinding.bind(this)
    }

    fun animateFold(isFold: Boolean) {
        val foldDrawable = if (isFold) {
            binding.mantle.animate().setDuration(350).alpha(0f)
                .setInterpolator(AnimConfig.createInterpolator(AnimConfig.DEFAULT_INTERPOLATOR))
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        // ignore
                    }

                    // Clearing the image here removes the fold drawable once the fade has
                    // finished.
                    override fun onAnimationEnd(animation: Animator) {
                        visibility = View.VISIBLE
                        binding.fold.setImageDrawable(null)
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        // ignore
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                        // ignore
                    }
                })
                .start()
            foldAnimalRes
        } else {
            visibility = View.VISIBLE
            binding.mantle.alpha = 0f

            // The view's property animator keeps its listener from one animation to the next.
            // Setting it to null stops the fold listener from clearing the unfold image.
            binding.mantle.animate().setDuration(450).alpha(1f)
                .setInterpolator(AnimConfig.createInterpolator(AnimConfig.DEFAULT_INTERPOLATOR))
                .setStartDelay(250)
                .setListener(null)
                .start()

            unFoldAnimalRes
        }

        binding.fold.setImageDrawable(foldDrawable)
        // The drawable is started only if it is Animatable, such as an animated vector; otherwise
        // it is shown as a still image.
        if (binding.fold.drawable is Animatable) {
            val animatable = binding.fold.drawable as Animatable
            animatable.start()
        }
    }

}
