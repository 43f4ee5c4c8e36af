/*
 * Animates RecyclerView items into place with springs. During the first load, onSpringItemCreate
 * animates each new view with a delay that grows by 100 ms per item. When any item's spring
 * reaches its end state, animationEnabled turns false. From then on onSpringItemBind animates,
 * with no delay, only positions beyond the highest one animated so far. animateItem first puts the
 * view in an off-screen or zero-scale start pose for the current Type, then posts a spring toward
 * 1. mapSpringValue turns each spring update into translation or scale.
 */
package com.vivo.springkit.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.springkit.rebound.SimpleSpringListener;
import com.vivo.springkit.rebound.Spring;
import com.vivo.springkit.rebound.SpringConfig;
import com.vivo.springkit.rebound.SpringSystem;
import com.vivo.springkit.utils.SpringUtil;

/**
 * 控制RecyclerView 加载item动画类
 */
public class SpringAdapterAnimator {

    /**
     * Item动画类型定义
     */
    public enum Type {
        SPRING_FROM_TOP, SPRING_FROM_BOTTOM, SPRING_FROM_RIGHT, SPRING_FROM_LEFT, SPRING_SCALE_X, SPRING_SCALE_Y, SPRING_SCALE, SPRING_ROTATION_X, SPRING_ROTATION_Y
    }

    public RecyclerView recyclerView;
    public SpringConfig springConfig;
    public SpringSystem springSystem;
    public Type animationType;
    public int screenHeight;
    public int screenWidth;
    /**
     * Delay in ms for the next created item; it grows after each one, so items enter one after
     * another.
     */
    public int intervalDelay; // 下一个item执行动画的延时
    /**
     * True during the first load. The first spring to reach its end state sets it false for good,
     * which moves animation to the bind path.
     */
    public boolean animationEnabled = true; // 是否处于初始加载状态，初始加载结束后由滑动进入的item执行动画
    /**
     * Highest position animated on the bind path; starting at -1 lets position 0 qualify.
     */
    public int lastBoundPosition = -1; // 初始化最后item的位置

    public SpringAdapterAnimator(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.animationType = Type.SPRING_FROM_RIGHT;
        // Screen size, not RecyclerView size, sets the travel distance, so items start fully
        // off-screen.
        this.screenHeight = recyclerView.getResources().getDisplayMetrics().heightPixels;
        this.screenWidth = recyclerView.getResources().getDisplayMetrics().widthPixels;
        this.intervalDelay = 100; // 默认第一个item动画延时100ms，之后每个item在此基础上增加100ms
        // Default spring with tension 120 and friction 17.
        this.springConfig = new SpringConfig(120, 17); // 设置默认的动画参数
        this.springSystem = SpringSystem.create();
    }

    public void addConfig(SpringConfig springConfig) {
        this.springConfig = springConfig;
    }

    /**
     * The posted runnable reads springConfig when it runs, so a new config also affects items
     * already posted but not yet started.
     */
    public void addConfig(double tension, double friction) {
        this.springConfig = new SpringConfig(tension, friction);
    }

    public void destroy() {
        if (recyclerView != null) {
            recyclerView = null;
        }
    }


    public void onSpringItemBind(View view, int position) {
        if (!animationEnabled) {
            // Only positions past lastBoundPosition animate, so rows bound again when scrolling
            // back are shown without animation.
            if (position > lastBoundPosition) {
                animateItem(view, 0);
                lastBoundPosition = position;
            }
        }
    }

    public void onSpringItemCreate(View view) {
        if (animationEnabled) {
            // With the default start of 100, the first three created views start after 100, 200
            // and 300 ms.
            animateItem(view, intervalDelay);
            intervalDelay += 100;
        }
    }

    /**
     * 设置下一个item执行动画的延时
     *
     * @param intervalDelay 延时的毫秒数
     */
    public void setIntervalDelay(int intervalDelay) {
        // Later increments build on this value, because onSpringItemCreate adds 100 after each
        // use.
        this.intervalDelay = intervalDelay;
    }

    /**
     * 设置RecyclerView item 显示动画显示方式
     *
     * @param animationType 动画类型，见 {@link Type} 定义
     */

    public void setSpringAdapterType(Type animationType) {
        this.animationType = animationType;
    }

    // 执行每个item动画
    public final void animateItem(View itemView, int delay) {
        // The start pose is applied at once, before the delayed post, so the view sits in that
        // pose while it waits.
        switch (animationType) {
            case SPRING_FROM_TOP:
                itemView.setTranslationY(-screenHeight);
                break;
            case SPRING_FROM_BOTTOM:
                itemView.setTranslationY(screenHeight);
                break;
            case SPRING_FROM_RIGHT:
                itemView.setTranslationX(screenWidth);
                break;
            case SPRING_FROM_LEFT:
                itemView.setTranslationX(-screenWidth);
                break;
            case SPRING_SCALE_X:
                itemView.setScaleX(0);
                break;
            case SPRING_SCALE_Y:
                itemView.setScaleY(0);
                break;
            case SPRING_SCALE:
                itemView.setScaleX(0);
                itemView.setScaleY(0);
                break;
            case SPRING_ROTATION_X:
                itemView.setScaleX(-1);
                break;
            case SPRING_ROTATION_Y:
                itemView.setScaleY(-1);
                break;
            default:
                itemView.setTranslationY(screenHeight);
                break;
        }
        // Delay is 0 when called from onSpringItemBind.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // springConfig is read here at run time, not when animateItem was called.
                SpringConfig tmpConfig = springConfig;
                Spring spring = springSystem.createSpring();
                spring.setSpringConfig(tmpConfig);
                spring.addListener(new SimpleSpringListener() {
                    @Override
                    public void onSpringUpdate(Spring spring) {
                        // Each update writes only the properties that the start pose changed for
                        // this type; SPRING_SCALE drives both axes with the same value.
                        switch (animationType) {
                            case SPRING_FROM_LEFT:
                            case SPRING_FROM_RIGHT:
                                itemView.setTranslationX(
                                        SpringAdapterAnimator.mapSpringValue(SpringAdapterAnimator.this, spring));
                                break;
                            case SPRING_FROM_BOTTOM:
                            case SPRING_FROM_TOP:
                                itemView.setTranslationY(
                                        SpringAdapterAnimator.mapSpringValue(SpringAdapterAnimator.this, spring));
                                break;
                            case SPRING_SCALE_X:
                            case SPRING_ROTATION_X:
                                itemView.setScaleX(
                                        SpringAdapterAnimator.mapSpringValue(SpringAdapterAnimator.this, spring));
                                break;
                            case SPRING_SCALE_Y:
                            case SPRING_ROTATION_Y:
                                itemView.setScaleY(
                                        SpringAdapterAnimator.mapSpringValue(SpringAdapterAnimator.this, spring));
                                break;
                            case SPRING_SCALE:
                                itemView.setScaleX(
                                        SpringAdapterAnimator.mapSpringValue(SpringAdapterAnimator.this, spring));
                                itemView.setScaleY(
                                        SpringAdapterAnimator.mapSpringValue(SpringAdapterAnimator.this, spring));
                                break;
                        }
                    }

                    @Override
                    public void onSpringEndStateChange(Spring spring) {
                        // Any single item finishing ends the first-load mode for every later item.
                        animationEnabled = false;
                    }
                });
                // Setting the end value starts motion toward 1, and the listener above turns
                // progress into the view property.
                spring.setEndValue(1);
            }
        }, delay);
    }

    /**
     * Maps the spring's current value from 0..1 to this type's range, from start pose to rest. For
     * SPRING_FROM_RIGHT with screenWidth 1080, a value of 0.25 gives 1080 + 0.25 × (0 − 1080) =
     * 810 px.
     */
    public static float mapSpringValue(SpringAdapterAnimator animator, Spring spring) {
        double mappedValue;
        switch (animator.animationType) {
            case SPRING_FROM_LEFT:
                mappedValue =
                        SpringUtil.mapValueFromRangeToRange(spring.getCurrentValue(), 0, 1,
                                -animator.screenWidth, 0);
                break;
            case SPRING_FROM_RIGHT:
                mappedValue =
                        SpringUtil.mapValueFromRangeToRange(spring.getCurrentValue(), 0, 1,
                                animator.screenWidth, 0);
                break;
            case SPRING_FROM_BOTTOM:
                mappedValue =
                        SpringUtil.mapValueFromRangeToRange(spring.getCurrentValue(), 0, 1,
                                animator.screenHeight, 0);
                break;
            case SPRING_FROM_TOP:
                mappedValue =
                        SpringUtil.mapValueFromRangeToRange(spring.getCurrentValue(), 0, 1,
                                -animator.screenHeight, 0);
                break;
            case SPRING_SCALE_X:
                mappedValue =
                        SpringUtil.mapValueFromRangeToRange(spring.getCurrentValue(), 0, 1, 0, 1);
                break;
            case SPRING_SCALE_Y:
                mappedValue =
                        SpringUtil.mapValueFromRangeToRange(spring.getCurrentValue(), 0, 1, 0, 1);
                break;
            case SPRING_SCALE:
                mappedValue =
                        SpringUtil.mapValueFromRangeToRange(spring.getCurrentValue(), 0, 1, 0, 1);
                break;
            case SPRING_ROTATION_X:
                // The rotation types run from -1 to 1, matching the scale of -1 set in
                // animateItem, so the view passes through zero to its normal orientation.
                mappedValue =
                        SpringUtil.mapValueFromRangeToRange(spring.getCurrentValue(), 0, 1, -1, 1);
                break;
            case SPRING_ROTATION_Y:
                mappedValue =
                        SpringUtil.mapValueFromRangeToRange(spring.getCurrentValue(), 0, 1, -1, 1);
                break;
            // Same mapping as SPRING_FROM_BOTTOM, matching the default start pose in animateItem.
            default:
                mappedValue =
                        SpringUtil.mapValueFromRangeToRange(spring.getCurrentValue(), 0, 1,
                                animator.screenHeight, 0);
                break;
        }
        return (float) mappedValue;
    }
}
