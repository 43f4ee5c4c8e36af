/*
 * Extends RecyclerView to flash a highlight behind one adapter item, keep running totals of scroll
 * offsets, and let callers block translation changes. highlightItem checks the adapter and
 * position. If the item is not fully visible, it starts a LinearSmoothScrollerOffset and registers
 * a ScrollStateListener with the same position and color. Otherwise it maps the adapter position
 * to a child index and fades a translucent form of the color in and out on that child's
 * background, then restores the old background. The highlight fields are shared between
 * highlightItem and its animator callbacks, so a new call overwrites the state of any earlier one.
 */
package com.torviria.widget.recyclerview;

import app.recycler.ScrollStateListener;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VViewUtils;

import java.util.HashSet;

public class VRecyclerView extends RecyclerView {
    private static final String TAG = "VRecyclerView";
    public final long mHightDuration = 600;
    /**
     * Fade-in length in ms; together with the fade-out it makes the 700 ms the static highlight
     * stays on when animations are turned off.
     */
    public final long mHightInDuration = 350;
    public final long mHightOutDuration = 350;
    /**
     * 偏移量，相对于初始位置的偏移（水平方向），在滑动过程中变化的
     */
    public int scrolledDx;
    /**
     * 偏移量，相对于初始位置的偏移（竖直方向），在滑动过程中变化的
     */
    public int scrolledDy;

    public VRecyclerView(@NonNull Context context) {
        super(context);
    }

    public VRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Background the highlighted child had before the highlight; it is put back when the fade-out
     * ends or after the delay.
     */
    public Drawable mOriginalBackground = null;
    /**
     * Start and end colors are the highlight color's RGB with alpha 0 and alpha 51.
     */
    public int mHighlightColorStart = 0;
    public int mHighlightColorEnd = 0;
    /**
     * Created on the first animation frame or static highlight and then recolored in place, so
     * later highlights reuse the same drawable.
     */
    public ColorDrawable highlightDrawable = null;
    public View mHighlightedView = null;

    /**
     * 对指定条目进行高亮
     *
     * @param itemPosition 待高亮的条目
     * @param color        高亮颜色,传入0则采取默认定色
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public final void highlightItem(int itemPosition, @ColorInt int color) {
        // Stays -1 unless the item is fully visible, so every failed check and the scroll branch
        // end at the early return below.
        int childPosition = -1;
        //检查adatper
        if (getAdapter() == null || getAdapter().getItemCount() <= 0) {
            VLogUtils.w(TAG, "hidlightBackgroundInternal: your adapter itemCount is zero; or your adapter is null");
        } else {
            //检查插入位置是否正确
            if (itemPosition < 0 || getAdapter().getItemCount() <= itemPosition) {
                VLogUtils.w(TAG, "hidlightBackgroundInternal: itemPosition is not avaliable; itemPosition = " + itemPosition);
            } else {
                //检查itemPosition是否可见,并计算 childPosition
                int firstVisiblePosition = -1;
                LayoutManager layoutManager = getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    // Only completely visible items count, so a partly shown item is treated as
                    // off screen and gets scrolled to.
                    firstVisiblePosition = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    // For staggered grids only index 0 of the per-span array is read, with -1
                    // passed as the fallback.
                    firstVisiblePosition = VCollectionUtils.getItem(((StaggeredGridLayoutManager) layoutManager).findFirstCompletelyVisibleItemPositions(null), 0, -1);
                }

                int LastVisiblePosition = -1;
                LayoutManager layoutManagerLast = getLayoutManager();
                if (layoutManagerLast instanceof LinearLayoutManager) {
                    LastVisiblePosition = ((LinearLayoutManager) layoutManagerLast).findLastCompletelyVisibleItemPosition();
                } else if (layoutManagerLast instanceof StaggeredGridLayoutManager) {
                    LastVisiblePosition = VCollectionUtils.getItem(((StaggeredGridLayoutManager) layoutManagerLast).findLastCompletelyVisibleItemPositions(null), 0, -1);
                }

                // Layout managers other than linear or staggered leave both bounds at -1 and only
                // log.
                if (firstVisiblePosition < 0 || LastVisiblePosition < 0) {
                    VLogUtils.w(TAG, "hidlightBackgroundInternal: your layoutMananger【" + VStringUtils.getObjectSimpleName(getLayoutManager()) + "】 is not support;please Rewrite Method 【VRecyclerView#getFirstVisiblePosition】");
                } else {
                    //itemPosition是否可见
                    boolean itemPositionIsVisible = itemPosition >= firstVisiblePosition && itemPosition <= LastVisiblePosition;
                    if (!itemPositionIsVisible) {
                        //如果不可见，则滚动至该item

                        LinearSmoothScrollerOffset lss = new LinearSmoothScrollerOffset(getContext(), mCusInterpolator);
                        // Offset 0 lands the item exactly on the snap edge; the reverse-layout
                        // flag picks the vertical edge when the direction vector gives none.
                        lss.scrollOffset = 0;
                        lss.mReverseLayout = getReverseLayout();
                        lss.setTargetPosition(itemPosition);
                        getLayoutManager().startSmoothScroll(lss);
                        // The listener gets this view, the position and the color; this call
                        // itself then returns at the childPosition check without highlighting.
                        addOnScrollListener(new ScrollStateListener(this, itemPosition, color));
                    } else {
                        int firstVisiblePositionNow = -1;
                        LayoutManager layoutManagerNow = getLayoutManager();
                        if (layoutManagerNow instanceof LinearLayoutManager) {
                            // Partly visible items count here, because child indices start at the
                            // first laid-out child: first visible position 10 and item 13 give
                            // child index 3.
                            firstVisiblePositionNow = ((LinearLayoutManager) layoutManagerNow).findFirstVisibleItemPosition();
                        } else if (layoutManagerNow instanceof StaggeredGridLayoutManager) {
                            firstVisiblePositionNow = VCollectionUtils.getItem(((StaggeredGridLayoutManager) layoutManagerNow).findFirstVisibleItemPositions(null), 0, -1);
                        }
                        childPosition = itemPosition - firstVisiblePositionNow;
                    }
                }
            }
        }
        if (childPosition < 0) {
            VLogUtils.w(TAG, "hidlightBackgroundInternal: cur posItemView is not  visiable，" +
                    " and scroll To  this position;");
            return;
        }
        View view = getChildAt(childPosition);
        // Stored before the null check, so a failed lookup still replaces the previously
        // highlighted view.
        mHighlightedView = view;
        if (view == null) {
            VLogUtils.d(TAG, "hidlightBackgroundInternal can't get child, pls check childIndex.");
            return;
        }

        // A color of 0 means the default highlight color from resources.
        if (color == 0) {
            color = getDefaultHightColor();
        }

        // 设置开始渐变颜色（透明 - alpha 为 0%）
        int startAlpha = 0;  // 0% 透明度
        startAlpha = (Math.min(255, Math.max(0, startAlpha))) << 24;
        // Shifting the clamped alpha into the top byte gives 0x00RRGGBB for alpha 0.
        mHighlightColorStart = startAlpha + (color & 0x00FFFFFF);
        // 设置结束渐变颜色（20% 透明 - alpha 为 51）
        int endAlpha = 51;  // 20% 透明度
        endAlpha = (Math.min(255, Math.max(0, endAlpha))) << 24;
        // With color 0xFF336699, 51 << 24 is 0x33000000, so the end color is 0x33336699.
        mHighlightColorEnd = endAlpha + (color & 0x00FFFFFF);
        mOriginalBackground = view.getBackground(); // 保存原始背景
        String animationScale = Settings.Global.getString(getContext().getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE);
        // Only the exact string "0" counts as animations off; a null or any other value takes the
        // animated path.
        boolean animatorDurationScaleDisable = TextUtils.equals("0", animationScale);
        VLogUtils.i(TAG, "hidlightBackgroundInternal: animatorDurationScaleDisable = " + animatorDurationScaleDisable
                + ";mHighlightColorStart = " + mHighlightColorStart + ";mHighlightColorEnd = " + mHighlightColorEnd);
        if (animatorDurationScaleDisable) {
            // With animations off, the end color is shown at once and the saved background comes
            // back after 700 ms.
            highlightDrawable = new ColorDrawable(mHighlightColorEnd);
            VViewUtils.setBackground(mHighlightedView, highlightDrawable);
            mHighlightedView.postDelayed(() -> VViewUtils.setBackground(mHighlightedView, mOriginalBackground), mHightInDuration + mHightOutDuration);
        } else {
            // 创建渐变动画
            Interpolator animIn = new PathInterpolator(0.25f, 0.1f, 0.25f, 0.1f);
            // ofArgb blends each ARGB channel separately and needs API 21, matching the method's
            // annotation.
            ValueAnimator colorAnimator = ValueAnimator.ofArgb(mHighlightColorStart, mHighlightColorEnd);
            colorAnimator.setInterpolator(animIn);
            colorAnimator.setDuration(mHightInDuration);
            // Each frame writes the animated color into the shared drawable and sets it again as
            // the child's background.
            colorAnimator.addUpdateListener(animator -> {
                if (highlightDrawable == null) {
                    highlightDrawable = new ColorDrawable((Integer) animator.getAnimatedValue());
                } else {
                    highlightDrawable.setColor((Integer) animator.getAnimatedValue());
                }
                mHighlightedView.setBackground(highlightDrawable);
            });


            Interpolator animOut = new PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f);
            ValueAnimator reverseAnimator = ValueAnimator.ofArgb(mHighlightColorEnd, mHighlightColorStart);
            reverseAnimator.setInterpolator(animOut);
            reverseAnimator.setDuration(mHightOutDuration);
            reverseAnimator.addUpdateListener(animator -> {
                if (highlightDrawable == null) {
                    highlightDrawable = new ColorDrawable((Integer) animator.getAnimatedValue());
                } else {
                    highlightDrawable.setColor((Integer) animator.getAnimatedValue());
                }
                mHighlightedView.setBackground(highlightDrawable);
            });
            // 还原背景
            reverseAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Runs after the fade-out ends, which under playSequentially is after the
                    // fade-in too.
                    mHighlightedView.setBackground(mOriginalBackground);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            // 将两个动画串联起来
            AnimatorSet animatorSet = new AnimatorSet();
            // Fade-in runs 350 ms and the fade-out then starts, 700 ms in all.
            animatorSet.playSequentially(colorAnimator, reverseAnimator); // 按顺序播放
            animatorSet.start();
        }
    }

    /**
     * Strong ease-out curve passed to the smooth scroller for highlight scrolls; field
     * initializers run before constructor bodies, so it is ready for any call.
     */
    public final PathInterpolator mCusInterpolator = new PathInterpolator(0.20f, 0.90f, 0.10f, 1f);

    public int getDefaultHightColor() {
        String defaultHghColorResName = "color_list_item_background_highlight";
        // A named color in another package is tried first; if that id is not usable, this
        // library's own color is used.
        int resId = VResUtils.getIdentifier(getContext(), defaultHghColorResName, "color", "vivo");
        if (!VResUtils.isAvailableResId(resId)) {
            resId = R.color.torviria_vrecyclerview_item_high_light_background_rom13_5;
        }
        return VResUtils.getColor(getContext(), resId);
    }

    /**
     * Reflects the layout manager's reverse-layout flag, despite the local name; returns false for
     * other or missing layout managers.
     */
    public boolean getReverseLayout() {
        boolean isRtl = false;
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            isRtl = ((LinearLayoutManager) layoutManager).getReverseLayout();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            isRtl = ((StaggeredGridLayoutManager) layoutManager).getReverseLayout();
        }
        return isRtl;
    }

    @Override
    public final void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
    }

    @Override
    public final void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
    }

    @Override
    public final void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Sums every delta since construction, apart from the snap to zero below.
        scrolledDx += dx;
        scrolledDy += dy;
        // Totals within ±1 after a move of more than 1 px snap to 0 so rounding drift near the
        // start is dropped; +3 then -2 gives 1, stored as 0.
        scrolledDx = (Math.abs(dx) > 1 && scrolledDx >= -1 && scrolledDx <= 1) ? 0 : scrolledDx;
        scrolledDy = (Math.abs(dy) > 1 && scrolledDy >= -1 && scrolledDy <= 1) ? 0 : scrolledDy;
    }

    /**
     * 获取水平方向的滑动偏移量
     */
    public int getScrolledDx() {
        return scrolledDx;
    }

    /**
     * 获取竖直方向的滑动偏移量
     */
    public int getScrolledDy() {
        return scrolledDy;
    }

    /**
     * A HashSet keeps one entry per listener instance, and its iteration order is not defined.
     */
    public final HashSet<HighlightListener> listeners = new HashSet<>();

    public interface HighlightListener {

    }

    public final void notifyTranslationListeners(float v, int callType) {
        // Only the three translation callback types pass; any other type, or an empty set, returns
        // at once.
        boolean disableNotify = (callType != CALLBACK_TRANSLATION_X && callType != CALLBACK_TRANSLATION_Y && callType != CALLBACK_TRANSLATION_Z);
        if (disableNotify || listeners.isEmpty()) {
            return;
        }
        for (HighlightListener listener : listeners) {
            if (callType == CALLBACK_TRANSLATION_X) {

            } else if (callType == CALLBACK_TRANSLATION_Y) {

            } else if (callType == CALLBACK_TRANSLATION_Z) {

            }
        }
    }

    /**
     * All three translations are allowed by default.
     */
    public boolean translationXEnabled = true;
    public boolean translationYEnabled = true;
    public boolean translationZEnabled = true;
    private static final int CALLBACK_TRANSLATION_X = 1;
    private static final int CALLBACK_TRANSLATION_Y = 2;
    private static final int CALLBACK_TRANSLATION_Z = 3;

    public void setTranslationXEnable(boolean translationXEnabled) {
        // Read on every later setTranslationX call.
        this.translationXEnabled = translationXEnabled;
    }

    @Override
    public void setTranslationX(float translationX) {
        // When disabled, the view's translation stays as it was, but listeners are still notified
        // with the requested value.
        if (translationXEnabled) {
            super.setTranslationX(translationX);
        }
        notifyTranslationListeners(translationX, CALLBACK_TRANSLATION_X);
    }

    public void setTranslationYEnable(boolean translationYEnabled) {
        this.translationYEnabled = translationYEnabled;
    }

    @Override
    public void setTranslationY(float translationY) {
        // Same gating as X: the value goes to listeners even when it is not applied.
        if (translationYEnabled) {
            super.setTranslationY(translationY);
        }
        notifyTranslationListeners(translationY, CALLBACK_TRANSLATION_Y);
    }

    public void setTranslationZEnable(boolean translationZEnabled) {
        this.translationZEnabled = translationZEnabled;
    }

    @Override
    public void setTranslationZ(float translationZ) {
        // Same gating for Z: the elevation offset changes only when enabled, while notification
        // always happens.
        if (translationZEnabled) {
            super.setTranslationZ(translationZ);
        }
        notifyTranslationListeners(translationZ, CALLBACK_TRANSLATION_Z);
    }
}
