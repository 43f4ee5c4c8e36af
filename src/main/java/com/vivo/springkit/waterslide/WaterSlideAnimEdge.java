/*
 * Moves a dragged item to one of four screen edges and reports each position step to listeners.
 * Directions 0 and 1 snap to the left or right edge along X; 2, 3 or any other value snap to the
 * top or bottom edge along Y. The resting spot is edgeSize inside the bound, and for the far sides
 * the bound is the max minus the item's size. fling splits motion into an edge axis and a cross
 * axis. The edge axis is driven by a FlingAnimation, a 280 ms ValueAnimator or a
 * ReboundOverScroller spring. The cross axis has its own FlingAnimation that springs back when it
 * leaves the bounds. The settled flag lets only the first animation that finds the rest idle
 * report the end, once per fling, rollBackToEdge or cancel.
 */
package com.vivo.springkit.waterslide;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.dynamicanimation.animation.FlingAnimation;
import com.vivo.springkit.scorller.ReboundOverScroller;
import com.vivo.springkit.scorller.ScrollerListener;
import com.vivo.springkit.waterslide.listener.OnWaterSlideAnimEndListener;
import com.vivo.springkit.waterslide.listener.OnWaterSlideAnimUpdateListener;
import androidx.dynamicanimation.animation.FloatValueHolder;

import java.util.ArrayList;

public class WaterSlideAnimEdge {

    public final Context context;
    /**
     * Size of the moving item: maxX - windowWidth and maxY - windowHeight are the largest
     * positions it can take, so the right and bottom edges lie that far inside the bounds.
     */
    public int windowWidth;
    public int windowHeight;
    public float density;

    /**
     * Bounds the item moves within; the constructor fills them with the full display size in the
     * current orientation, and setScreenSize replaces them.
     */
    public float minX;
    public float minY;
    public float maxX;
    public float maxY;

    /**
     * Both fling animations are rebuilt on each call of flingToEdge and fling; isIdle, cancel and
     * the friction getters see the latest instance, or null before the first.
     */
    public FlingAnimation edgeFling;
    public FlingAnimation flingAnim;

    /**
     * Gap kept between a bound and the resting spot; with minX 0 and edgeSize 30 a left snap ends
     * at x = 30.
     */
    public float edgeSize;
    public float edgeFriction;
    public float flingFriction;

    /**
     * Drives the drag suction over 220 ms at a linear rate; it has no end listener, so it never
     * reports an end itself.
     */
    public final ValueAnimator edgeSuctionAnimator;
    /**
     * Reused holders whose value each new FlingAnimation animates; each is set to the start
     * position before its animation is built.
     */
    public final FloatValueHolder edgeValue;
    public final FloatValueHolder flingValue;

    /**
     * reboundScroller springs the edge axis into place, while edgeScroller springs the cross axis
     * back inside the bounds after the cross fling leaves them.
     */
    public final ReboundOverScroller reboundScroller;
    public final ReboundOverScroller edgeScroller;

    /**
     * Set by an update listener just before it cancels its own fling to hand over to a scroller,
     * so that fling's end listener skips the end report; the end listener then clears it.
     */
    public boolean edgeBounced = false;
    public boolean flingBounced = false;
    public float animValue;
    /**
     * Picks the axis for both ValueAnimators: 0 or 1 moves X, anything else Y.
     */
    public int animMode = 0;
    /**
     * Set true when fling, rollBackToEdge or cancel begins and false by dispatchEnd, so at most
     * one end report follows each of those calls even when several animations finish.
     */
    public volatile boolean settled = true;//是否未结束

    public final ValueAnimator animToEdgeAnimator;

    /**
     * Listeners run in insertion order; null entries are skipped during dispatch.
     */
    public final ArrayList<OnWaterSlideAnimEndListener> endListeners = new ArrayList<>();

    public final ArrayList<OnWaterSlideAnimUpdateListener> updateListeners = new ArrayList<>();

    public WaterSlideAnimEdge(Context context, int windowWidth, int windowHeight) {
        this.context = context;
        this.windowWidth = windowWidth;
        this.windowHeight = windowHeight;

        // Real metrics cover the whole default display, including areas taken by system bars.
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager =
                (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        density = metrics.density;
        Display display = windowManager.getDefaultDisplay();
        int rotation = display != null ? display.getRotation() : Surface.ROTATION_0;
        // Forces width above height in landscape rotations and the reverse in portrait: a
        // 1080x2400 report at ROTATION_90 is swapped, giving maxX 2400 and maxY 1080.
        boolean orientation = rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180;
        if (orientation ? screenWidth > screenHeight : screenWidth < screenHeight) {
            int temp = screenWidth;
            screenWidth = screenHeight;
            screenHeight = temp;
        }
        minX = 0;
        minY = 0;
        maxX = screenWidth;
        maxY = screenHeight;
        this.edgeSize = 30;
        this.edgeFriction = 1.7f;
        this.flingFriction = 2.6f;
        if (flingFriction <= 0) {
            flingFriction = 0.1f;
        }
        edgeSuctionAnimator = new ValueAnimator();
        edgeSuctionAnimator.setDuration(220).setInterpolator(new LinearInterpolator());
        // Each frame rounds the value to the nearest pixel and reports it as animType 2 on the
        // axis chosen by animMode.
        edgeSuctionAnimator.addUpdateListener(animation -> {
            animValue = (float) animation.getAnimatedValue();
            if (animMode != 0 && animMode != 1) {
                dispatchUpdate(Integer.MAX_VALUE, (int) (animValue + 0.5f), 2);
            } else {
                dispatchUpdate((int) (animValue + 0.5f), Integer.MAX_VALUE, 2);
            }
        });

        edgeValue = new FloatValueHolder();
        flingValue = new FloatValueHolder();
        reboundScroller = new ReboundOverScroller(this.context);
        edgeScroller = new ReboundOverScroller(this.context);

        animToEdgeAnimator = new ValueAnimator();
        animToEdgeAnimator.setDuration(280).setInterpolator(new DecelerateInterpolator(1.8f));
        // Same axis choice as the suction animator, but reported as animType 1 and eased by a
        // decelerating curve.
        animToEdgeAnimator.addUpdateListener(valueAnimator -> {
            animValue = (float) valueAnimator.getAnimatedValue();
            if (animMode != 0 && animMode != 1) {
                dispatchUpdate(Integer.MAX_VALUE, (int) (animValue + 0.5f), 1);
            } else {
                dispatchUpdate((int) (animValue + 0.5f), Integer.MAX_VALUE, 1);
            }
        });
        animToEdgeAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Reports the end only if no other animation still runs and no end was reported
                // since the last fling, rollBackToEdge or cancel; ValueAnimator also calls this
                // after a cancel.
                if (isIdle() && settled) {
                    dispatchEnd(false);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    // region public

    /**
     * 注册磁性结束监听器，重复注册不会生效
     */
    public WaterSlideAnimEdge addEndListener(OnWaterSlideAnimEndListener listener) {
        // contains compares with equals, so an equal listener counts as already added.
        if (!endListeners.contains(listener)) {
            endListeners.add(listener);
        }
        return this;
    }

    /**
     * 注册磁性更新监听器，重复注册不会生效
     */
    public WaterSlideAnimEdge addUpdateListener(OnWaterSlideAnimUpdateListener listener) {
        if (!updateListeners.contains(listener)) {
            updateListeners.add(listener);
        }
        return this;
    }

    /**
     * 以动画移动到边缘
     *
     * @param start    起始坐标
     * @param end      目标坐标
     * @param animMode 边缘贴靠方向
     */
    public void animToEdge(int start, int end, int animMode) {
        // animMode is stored before start because the update listener reads it every frame;
        // settled is not reset here, so a direct call reports its end only if settled is still
        // true.
        this.animMode = animMode;
        animToEdgeAnimator.setFloatValues(start, end);
        animToEdgeAnimator.start();
    }

    /**
     * Stops each running animation and scroller but does not call dispatchEnd directly; settled is
     * set only after the stops, so the next motion can report its end.
     */
    public void cancel() {
        if (edgeSuctionAnimator != null && edgeSuctionAnimator.isRunning()) {
            edgeSuctionAnimator.cancel();
        }
        if (edgeFling != null && edgeFling.isRunning()) {
            edgeFling.cancel();
        }
        if (flingAnim != null && flingAnim.isRunning()) {
            flingAnim.cancel();
        }
        if (reboundScroller != null && !reboundScroller.isFinished()) {
            reboundScroller.cancel();
        }
        if (edgeScroller != null && !edgeScroller.isFinished()) {
            edgeScroller.cancel();
        }
        if (animToEdgeAnimator != null && animToEdgeAnimator.isRunning()) {
            animToEdgeAnimator.cancel();
        }
        settled = true;
    }

    /**
     * 以初速度抛出，并贴靠到屏幕边缘
     *
     * @param startX     当前x坐标
     * @param startY     当前y坐标
     * @param velocityX  x轴初速度
     * @param velocityY  y轴初速度
     * @param currentDir 当前边缘贴靠方向
     */
    public void fling(float startX, float startY, float velocityX, float velocityY, int currentDir) {
        // Opens a new end-report window before any animation starts.
        settled = true;
        // 贴靠方向上的坐标与速度，以及另一方向上的坐标与速度
        float edgePos;
        float edgeVelocity;
        float flingPos;
        float flingVelocity;
        // Left and right edges move X and let Y fly freely; top and bottom edges do the reverse.
        if (currentDir == 0 || currentDir == 1) {
            edgePos = startX;
            edgeVelocity = velocityX;
            flingPos = startY;
            flingVelocity = velocityY;
        } else {
            edgePos = startY;
            edgeVelocity = velocityY;
            flingPos = startX;
            flingVelocity = velocityX;
        }

        int target;
        float dis;
        // dis is the distance from the bound itself and target the resting spot edgeSize inside
        // it; positive dis means the item is still inside the bounds.
        switch (currentDir) {
            case 0:
                dis = edgePos - minX;
                target = (int) (minX + edgeSize + 0.5f);
                break;
            case 1:
                dis = maxX - windowWidth - edgePos;
                target = (int) (maxX - windowWidth - edgeSize + 0.5f);
                break;
            case 2:
                dis = edgePos - minY;
                target = (int) (minY + edgeSize + 0.5f);
                break;
            default:
                dis = maxY - windowHeight - edgePos;
                target = (int) (maxY - windowHeight - edgeSize + 0.5f);
                break;
        }
        // A far item gets a start speed in proportion to its distance, so dis 200 gives 1720. The
        // 37 dp threshold is 111 px at density 3.
        float edgeSpeed = dis * 8.6f;
        if (dis > 37 * density) {
            flingToEdge(edgePos, edgeSpeed, edgeVelocity, target, currentDir);
        } else if (dis > 0) {
            if (currentDir != 0 && currentDir != 2) {
                if (edgeVelocity > 0 && Math.abs(edgeVelocity) > 1000) {
                    flingToEdge(edgePos, edgeSpeed, edgeVelocity, target, currentDir);
                } else {
                    animToEdge((int) (edgePos + 0.5f), target, currentDir);
                }
            } else {
                if (edgeVelocity < 0 && Math.abs(edgeVelocity) > 1000) {
                    flingToEdge(edgePos, edgeSpeed, edgeVelocity, target, currentDir);
                } else {
                    animToEdge((int) (edgePos + 0.5f), target, currentDir);
                }
            }
        } else if (dis < 0) {
            if (currentDir != 0 && currentDir != 2) {
                if (edgeVelocity > 0 && Math.abs(edgeVelocity) > 1000) {
                    reboundToEdgeAnim((int) (edgePos + 0.5f), target, (int) (edgeVelocity / 3.3f), currentDir);
                } else {
                    animToEdge((int) (edgePos + 0.5f), target, currentDir);
                }
            } else {
                if (edgeVelocity < 0 && Math.abs(edgeVelocity) > 1000) {
                    reboundToEdgeAnim((int) (edgePos + 0.5f), target, (int) (edgeVelocity / 3.3f), currentDir);
                } else {
                    animToEdge((int) (edgePos + 0.5f), target, currentDir);
                }
            }
        } else {
            // Exactly on the bound the item simply glides to the target.
            animToEdge((int) (edgePos + 0.5f), target, currentDir);
        }
        int finalCurrentDir = currentDir;

        // The cross axis always gets its own fling, running alongside whichever edge-axis motion
        // was chosen above.
        flingValue.setValue(flingPos);
        flingAnim = new FlingAnimation(flingValue);
        flingAnim.setMinimumVisibleChange(1.0f);
        flingAnim.setFriction(flingFriction).setStartVelocity(flingVelocity).addUpdateListener((animation, curValue, velocity1) -> {
            // For top and bottom edges the cross axis is X; for left and right it is Y.
            if (finalCurrentDir != 0 && finalCurrentDir != 1) {
                int currX = (int) (curValue + 0.5f);
                dispatchUpdate(currX, Integer.MAX_VALUE, 1);
                // Leaving the cross range hands over to edgeScroller, which springs from the
                // current spot to edgeSize inside the crossed bound with the fling's velocity.
                // flingBounced is set before cancel because cancel runs the end listener at once.
                if (curValue < minX || curValue > maxX - windowWidth) {
                    flingBounced = true;
                    animation.cancel();
                    if (curValue < minX) {
                        edgeScroller.springBackToEndX(currX, (int) (minX + edgeSize + 0.5f), (int) velocity1);
                    } else {
                        edgeScroller.springBackToEndX(currX, (int) (maxX - windowWidth - edgeSize + 0.5f), (int) velocity1);
                    }
                    edgeScroller.setFriction(4.03f);
                    edgeScroller.start(new ScrollerListener() {
                        @Override
                        public void stop() {
                            // For a bounced cross fling, the end is reported from here.
                            if (isIdle() && settled) {
                                dispatchEnd(false);
                            }
                        }

                        @Override
                        public void update() {
                            dispatchUpdate(edgeScroller.getCurrX(), Integer.MAX_VALUE, 1);
                        }
                    });
                }
            } else {
                int currY = (int) (curValue + 0.5f);
                dispatchUpdate(Integer.MAX_VALUE, currY, 1);
                if (curValue < minY || curValue > maxY - windowHeight) {
                    flingBounced = true;
                    animation.cancel();
                    if (curValue < minY) {
                        edgeScroller.springBackToEndY(currY, (int) (minY + edgeSize + 0.5f), (int) velocity1);
                    } else {
                        edgeScroller.springBackToEndY(currY, (int) (maxY - windowHeight - edgeSize + 0.5f), (int) velocity1);
                    }
                    edgeScroller.setFriction(4.03f);
                    edgeScroller.start(new ScrollerListener() {
                        @Override
                        public void stop() {
                            if (isIdle() && settled) {
                                dispatchEnd(false);
                            }
                        }

                        @Override
                        public void update() {
                            dispatchUpdate(Integer.MAX_VALUE, edgeScroller.getCurrY(), 1);
                        }
                    });
                }
            }
        }).addEndListener((animation, canceled, value, velocity12) -> {
            // A cross fling stopped by friction or an outside cancel reports the end here when all
            // else is idle; a bounced one leaves that to edgeScroller.
            if (!flingBounced) {
                if (isIdle() && settled) {
                    dispatchEnd(false);
                }
            }
            flingBounced = false;
        }).start();
    }

    /**
     * 获取边缘预留尺寸
     */
    public float getEdgeSize() {
        return edgeSize;
    }

    public ValueAnimator getEdgeSuctionAnimator() {
        return edgeSuctionAnimator;
    }

    /**
     * 获取边角补齐的摩擦系数
     */
    public float getFrictionEdge() {
        if (edgeFling == null) {
            return edgeFriction;
        }
        return edgeFling.getFriction();
    }

    /**
     * 获取抛出的摩擦系数
     */
    public float getFrictionFling() {
        if (flingAnim == null) {
            return flingFriction;
        }
        // After reboundToEdgeAnim lowers the cross fling's friction, this returns the lowered
        // value, such as 2.236 instead of 2.6.
        return flingAnim.getFriction();
    }

    /**
     * 反弹到边角
     *
     * @param start      起始坐标
     * @param target     目标坐标
     * @param velocity   当前初速度
     * @param currentDir 当前边缘贴靠方向
     */
    public void reboundToEdgeAnim(int start, int target, float velocity, int currentDir) {
        // Lowers the friction of the fling held in flingAnim to 0.86 times flingFriction (2.6
        // gives 2.236), so the cross motion travels further while the edge axis springs.
        if (flingAnim != null) {
            flingAnim.setFriction(flingFriction * 8.6f * 0.1f);
        }
        if (currentDir == 0 || currentDir == 1) {
            reboundScroller.springBackToEndX(start, target, (int) velocity);
        } else {
            reboundScroller.springBackToEndY(start, target, (int) velocity);
        }
        reboundScroller.setFriction(edgeFriction);
        // When the edge spring stops, a still-running cross fling is canceled so both axes end
        // together; then the end is reported if all else is idle.
        reboundScroller.start(new ScrollerListener() {
            @Override
            public void stop() {
                if (flingAnim != null && flingAnim.isRunning()) {
                    flingAnim.cancel();
                }
                if (isIdle() && settled) {
                    dispatchEnd(false);
                }
            }

            @Override
            public void update() {
                if (currentDir == 0 || currentDir == 1) {
                    // 更新x值，必须更新
                    dispatchUpdate(reboundScroller.getCurrX(), Integer.MAX_VALUE, 1);
                } else {
                    dispatchUpdate(Integer.MAX_VALUE, reboundScroller.getCurrY(), 1);
                }
            }
        });
    }

    /**
     * 移除磁性结束监听器
     */
    public WaterSlideAnimEdge removeEndListener(OnWaterSlideAnimEndListener listener) {
        WaterSlideUtils.removeEntry(endListeners, listener);
        return this;
    }

    /**
     * 移除磁性更新监听器
     */
    public WaterSlideAnimEdge removeUpdateListener(OnWaterSlideAnimUpdateListener listener) {
        WaterSlideUtils.removeEntry(updateListeners, listener);
        return this;
    }

    /**
     * 贴边
     */
    public void rollBackToEdge(float downX, int canPushDir) {
        settled = true;
        float clcX;
        int targetX;
        // downX is read along X for directions 0 and 1 and along Y otherwise. Unlike in fling,
        // clcX already subtracts edgeSize, so it measures the distance to the resting spot itself.
        switch (canPushDir) {
            case 0:
                clcX = downX - minX - edgeSize;
                targetX = (int) (minX + edgeSize + 0.5f);
                break;
            case 1:
                clcX = maxX - windowWidth - downX - edgeSize;
                targetX = (int) (maxX - windowWidth - edgeSize + 0.5f);
                break;
            case 2:
                clcX = downX - minY - edgeSize;
                targetX = (int) (minY + edgeSize + 0.5f);
                break;
            default:
                clcX = maxY - windowHeight - downX - edgeSize;
                targetX = (int) (maxY - windowHeight - edgeSize + 0.5f);
                break;
        }
        // A far item flings with speed 10 times clcX and no throw, so clcX 100 gives 1000; at
        // density 2 the threshold is 74 px, and nearer or negative distances glide.
        if (clcX > 37 * density) {
            flingToEdge(downX, 10 * clcX, 0, targetX, canPushDir);
        } else {
            animToEdge((int) (downX + 0.5f), targetX, canPushDir);
        }
    }

    /**
     * 设置边缘预留尺寸
     */
    public WaterSlideAnimEdge setEdgeSize(float edgeSize) {
        this.edgeSize = edgeSize;
        return this;
    }

    /**
     * 设置视窗大小
     *
     * @param left   视窗左边界
     * @param top    视窗上边界
     * @param right  视窗右边界
     * @param bottom 视窗下边界
     */
    public WaterSlideAnimEdge setScreenSize(float left, float top, float right, float bottom) {
        // Equal bounds are rejected and reversed ones swapped, so afterwards minX < maxX and minY
        // < maxY.
        if (left == right || top == bottom) {
            throw new IllegalArgumentException("左右边界不可相同，上下边界不可相同");
        }
        if (left > right) {
            float leftTemp = left;
            left = right;
            right = leftTemp;
        }
        if (top > bottom) {
            float topTemp = top;
            top = bottom;
            bottom = topTemp;
        }
        minX = left;
        minY = top;
        maxX = right;
        maxY = bottom;
        return this;
    }

    /**
     * 设置可视区域大小
     *
     * @param width  视窗宽度
     * @param height 视窗高度
     */
    public WaterSlideAnimEdge setWindowSize(int width, int height) {
        // Read by each later fling, snap and cross-axis bounce, so it can change between motions.
        windowWidth = width;
        windowHeight = height;
        return this;
    }

    /**
     * 靠边手指拖拽吸附
     *
     * @param downX      点击x坐标
     * @param targetX    目标边缘X坐标
     * @param dir        方向
     * @param velocityOr 未触发吸附时返回的值
     * @return 触发吸附时返回 false，否则返回 velocityOr
     */
    public boolean touchEdgeDragSuction(float downX, float targetX, int dir, boolean velocityOr) {
        if (downX == targetX) {
            return velocityOr;
        }
        // dragDistance is negative when the finger is past a left or top edge and positive past a
        // right or bottom edge; in those cases the item follows the finger exactly.
        float dragDistance = (downX - targetX);
        if (dir == 0 || dir == 2) {
            if (dragDistance < 0) {
                if (dir == 0) {
                    dispatchUpdate((int) (downX + 0.5f), Integer.MAX_VALUE, 2);
                } else {
                    dispatchUpdate(Integer.MAX_VALUE, (int) (downX + 0.5f), 2);
                }
                return velocityOr;
            }
        } else {
            if (dragDistance > 0) {
                if (dir == 1) {
                    dispatchUpdate((int) (downX + 0.5f), Integer.MAX_VALUE, 2);
                } else {
                    dispatchUpdate(Integer.MAX_VALUE, (int) (downX + 0.5f), 2);
                }
                return velocityOr;
            }
        }
        // Dragging away from the edge moves the item by half the offset, since the power term is
        // scaled by 0.0f and the divisor is 2 for screen-sized values.
        dragDistance /= (float) Math.pow(Math.abs(dragDistance) / 33.0f * density, 2.0) * 0.0f + 2.0f;
        animValue = targetX + dragDistance;
        if (dir == 0 || dir == 1) {
            dispatchUpdate((int) (animValue + 0.5f), Integer.MAX_VALUE, 2);
        } else {
            dispatchUpdate(Integer.MAX_VALUE, (int) (animValue + 0.5f), 2);
        }
        // Once the damped spot is more than 33 dp inside the edge, suction pulls the item to the
        // finger and false is returned. At density 3, dir 0, targetX 30 and downX 250, the 220
        // offset halves to 110 and animValue 140 passes 129, so suction runs from 140 to 250.
        if (dir != 0 && dir != 2) {
            if (animValue < targetX - 33 * density) {
                startSuction(animValue, downX, dir);
                return false;
            }
        } else {
            if (animValue > targetX + 33 * density) {
                startSuction(animValue, downX, dir);
                return false;
            }
        }
        return velocityOr;
    }

    /**
     * 靠边手指拖拽overscroll
     *
     * @param downX        按下位置
     * @param touchCurrent 手指坐标
     * @param param        补齐距离
     * @param edge         目标边缘X坐标
     * @return 要移动的距离
     */
    public int touchEdgeOverScroll(float downX, float touchCurrent, float param, float edge) {

        // An unmoved finger, or one exactly on param, returns the press position measured from
        // edge, rounded to the nearest pixel.
        if (downX == touchCurrent) {
            return (int) (downX - edge + 0.5f);
        }
        // Otherwise the result is the midpoint of downX and touchCurrent measured from edge: downX
        // 100, touchCurrent 60 and edge 30 give 60 - 30 + 20 = 50.
        float dragDistance = (downX - touchCurrent);
        float length = Math.abs(touchCurrent - param);
        if (length == 0) {
            return (int) (downX - edge + 0.5f);
        }
        float widthRatio = Math.abs(dragDistance) / length;
        dragDistance /= (float) Math.pow(widthRatio, 2.0) * 0.0f + 2.0f;
        return (int) (touchCurrent - edge + dragDistance + 0.5f);
    }

    // endregion

    // region internal

    /**
     * @return true 表示动画全部结束
     */
    public final boolean isIdle() {
        // Checks the five motions that can report an end; the suction animator is not among them.
        if (edgeFling != null && edgeFling.isRunning()) {
            return false;
        }
        if (flingAnim != null && flingAnim.isRunning()) {
            return false;
        }
        if (reboundScroller != null && !reboundScroller.isFinished()) {
            return false;
        }
        if (edgeScroller != null && !edgeScroller.isFinished()) {
            return false;
        }
        if (animToEdgeAnimator != null && animToEdgeAnimator.isRunning()) {
            return false;
        }
        return true;
    }

    // 通知贴边动画结束
    public final void dispatchEnd(boolean canceled) {
        // Calls each non-null listener by index; settled is cleared last so later completions in
        // the same motion stay silent.
        for (int i = 0; i < endListeners.size(); i++) {
            if (endListeners.get(i) != null) {
                endListeners.get(i).onEnd(canceled);
            }
        }
        WaterSlideUtils.removeNullEntries(endListeners);

        settled = false;
    }

    public final void dispatchUpdate(int currX, int currY, int animType) {
        // Integer.MAX_VALUE in currX or currY marks the axis this step does not move. animType is
        // 2 for drag and suction steps and 1 for every fling, spring and glide step.
        for (int i = 0; i < updateListeners.size(); i++) {
            if (updateListeners.get(i) != null) {
                updateListeners.get(i).onUpdate(currX, currY, animType);
            }
        }
        WaterSlideUtils.removeNullEntries(updateListeners);
    }

    /**
     * animMode is set first because the suction update listener reads it every frame.
     */
    public final void startSuction(float startValue, float targetValue, int animMode) {
        this.animMode = animMode;
        edgeSuctionAnimator.setFloatValues(startValue, targetValue);
        edgeSuctionAnimator.start();
    }

    // 滑向边角
    public void flingToEdge(float value, float dis, float velocity, int targetEdgeX, int currentDir) {
        // dis arrives as a speed toward the edge. A faster throw in the same direction raises it
        // to the average of the two, and left and top get a negative sign: dis 1720, velocity
        // -3000 and dir 0 give -2360.
        if (currentDir == 0 || currentDir == 2) {
            if (velocity < 0 && Math.abs(velocity) > dis) {
                dis = (Math.abs(velocity) + dis) / 2;
            }
            dis = -dis;
        } else {
            if (velocity > 0 && Math.abs(velocity) > dis) {
                dis = (Math.abs(velocity) + dis) / 2;
            }
        }
        int finalCurrentDir = currentDir;

        edgeValue.setValue(value);
        edgeFling = new FlingAnimation(edgeValue);
        edgeFling.setMinimumVisibleChange(1.0f);
        edgeFling.setFriction(edgeFriction).setStartVelocity(dis).addUpdateListener((animation, curValue, velocity13) -> {
            if (finalCurrentDir != 0 && finalCurrentDir != 1) {
                dispatchUpdate(Integer.MAX_VALUE, (int) (curValue + 0.5f), 1);
            } else {
                dispatchUpdate((int) (curValue + 0.5f), Integer.MAX_VALUE, 1);
            }
            // Once the fling crosses edgeSize inside the bound, where the callers' targetEdgeX
            // lies, it hands over to reboundToEdgeAnim with its current velocity. edgeBounced is
            // set before cancel so the end listener stays silent.
            switch (finalCurrentDir) {
                case 0:
                    if (curValue < minX + edgeSize) {
                        edgeBounced = true;
                        animation.cancel();
                        reboundToEdgeAnim((int) (curValue + 0.5f), targetEdgeX, (int) velocity13, 0);
                    }
                    break;
                case 1:
                    if (curValue > maxX - windowWidth - edgeSize) {
                        edgeBounced = true;
                        animation.cancel();
                        reboundToEdgeAnim((int) (curValue + 0.5f), targetEdgeX, (int) velocity13, 1);
                    }
                    break;
                case 2:
                    if (curValue < minY + edgeSize) {
                        edgeBounced = true;
                        animation.cancel();
                        reboundToEdgeAnim((int) (curValue + 0.5f), targetEdgeX, (int) velocity13, 2);
                    }
                    break;
                default:
                    if (curValue > maxY - windowHeight - edgeSize) {
                        edgeBounced = true;
                        animation.cancel();
                        reboundToEdgeAnim((int) (curValue + 0.5f), targetEdgeX, (int) velocity13, 3);
                    }
                    break;
            }
        }).addEndListener((animation, canceled, value12, velocity12) -> {
            // If friction stops the fling short of that line, the end is reported here with no
            // spring.
            if (!edgeBounced) {
                if (isIdle() && settled) {
                    dispatchEnd(false);
                }
            }
            edgeBounced = false;
        }).start();
    }
    // endregion
}
