/*
 * The mode fixed at construction picks what each frame does. Mode 0 writes the animated colour
 * into a view's gradient background. Mode 1 fades the load-more footer of a nested refresh layout.
 * Any other mode moves a SlideController horizontally. The target must be of the type its mode
 * casts to, or the cast fails on the first frame.
 */
package app.color.listeners;

import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.vivo.accessibility.color.fragment.ColorNumberTestFragment;
import com.vivo.springkit.nestedScroll.nestedrefresh.NestedScrollRefreshLoadMoreLayout;

import ralberix.SlideController;

/**
 * 按模式处理不同目标的动画更新监听器
 */
public final class MultiAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final int mode;

    private final Object target;

    /**
     * 构造函数
     * @param mode          模式：0 为 View 背景颜色，1 为加载更多布局，其他为滑动控制器
     * @param target        与模式对应的目标对象
     */
    public MultiAnimatorUpdateListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        switch (mode) {
            case 0: {
                View view = (View) target;
                if (view.getBackground() instanceof GradientDrawable) {
                    // In mode 0 the animated value must be an Integer colour.
                    int value = (int) animation.getAnimatedValue();
                    GradientDrawable drawable = (GradientDrawable) view.getBackground();
                    drawable.setColor(value);
                }
                break;
            }
            case 1: {
                NestedScrollRefreshLoadMoreLayout layout =
                        (NestedScrollRefreshLoadMoreLayout) target;
                if (!layout.canLoadMore()) {
                    return;
                }
                float value = (float) animation.getAnimatedValue();
                // Alpha falls as the value rises and is clamped to 0..1. For example, a value of
                // 0.85 gives an alpha of 0.15, which is below 0.2, so the content translation is
                // reset as the footer nearly vanishes.
                float alpha = 1.0f - value;
                alpha = alpha < 0.0f ? 0.0f : alpha;
                alpha = alpha > 1.0f ? 1.0f : alpha;
                layout.loadMoreFooter.setAlpha(alpha);
                if (alpha < 0.2f) {
                    layout.resetContentTranslation();
                }
                break;
            }
            default: {
                SlideController slideController = (SlideController) target;
                // Adding 0.5 before the int cast rounds non-negative values to the nearest
                // integer: 12.6 becomes 13.
                slideController.posX = (int) ((float) animation.getAnimatedValue() + 0.5f);
                slideController.notifyUpdate(slideController.posX, slideController.posY, 2);
                break;
            }
        }
    }
}
