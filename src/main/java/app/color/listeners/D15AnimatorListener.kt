package app.color.listeners

import android.animation.Animator
import com.vivo.accessibility.color.fragment.ColorD15TestFragment

class D15AnimatorListener(
    private val fragment: ColorD15TestFragment
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}

    /**
     * Only the end of the fade is forwarded; start, repeat and cancel do nothing.
     */
    override fun onAnimationEnd(animation: Animator) {
        fragment.run {
            colorTestMainActivity.onD15AnimationEnd()
        }
    }

    override fun onAnimationCancel(animation: Animator) {}
}
