package app.color.listeners

import android.animation.Animator
import com.vivo.accessibility.color.fragment.ColorD15TestFragment

class D15AnimatorListener(
    private val fragment: ColorD15TestFragment
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}

    /**
     * Only the end of the fade is forwarded, and it opens the number-plate test's home screen;
     * start, repeat and cancel do nothing.
     */
    override fun onAnimationEnd(animation: Animator) {
        fragment.run {
            colorTestMainActivity.showHomeFragment()
        }
    }

    override fun onAnimationCancel(animation: Animator) {}
}
