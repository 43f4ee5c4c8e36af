/*
 * Draws FrameRenderAnimator frames on a dedicated thread onto a translucent surface placed above
 * the window. surfaceCreated loads the animator's resources and builds an unstarted thread. resume
 * starts that thread on first use and wakes it; pause sets a flag that the thread checks after
 * each frame before blocking on pauseLock. surfaceDestroyed stops the loop, wakes both waits,
 * joins the thread and releases resources, so resume must run only between surfaceCreated and
 * surfaceDestroyed. An optional MaxDurationTimer pauses the animation after a set time, and
 * surface events are also passed to an optional callback.
 */
package com.vivo.accessibility.hear.ui.surface;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import anim.FrameRenderAnimator;

import app.util.Va11yLog;

import vivo.util.VLog;

/**
 * @ClassName SurfaceAnimView
 * @Description surface 动画view
 */
public class SurfaceAnimView extends SurfaceView implements SurfaceHolder.Callback {
    public final String tag;

    /**
     * Written from other threads and read by the render thread, hence volatile. stopped ends the
     * loop; paused makes the thread block on pauseLock after its current frame.
     */
    public volatile boolean stopped = false;

    public volatile boolean paused = false;

    /**
     * Guards paused together with the wait and notify used to suspend and wake the render thread.
     */
    public final Object pauseLock = new Object();

    public final SurfaceHolder surfaceHolder;

    /**
     * Rebuilt in every surfaceCreated because a Java thread can be started only once. It stays
     * null until the first surface exists.
     */
    public Thread animThread;

    public MaxDurationTimer maxDurationTimer;

    public SurfaceHolder.Callback callback = null;

    public final Paint clearPaint;

    public final FrameRenderAnimator animator;

    public SurfaceAnimView(Context context) {
        this(context, null);
    }

    public SurfaceAnimView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The android:text attribute only names the log tag and thread; the TypedArray is recycled
        // once it has been read.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, new int[]{android.R.attr.text});
        final String idName = typedArray.getString(0);
        animator = new FrameRenderAnimator(context);
        typedArray.recycle();
        this.tag = "Surface-" + idName;

        // 设置surface显示在顶部
        setZOrderOnTop(true);
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);

        // 初始化清除画笔
        clearPaint = new Paint();
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /**
     * 自绘动画，组合渲染帧，到surface画布上
     */
    public final void drawFrame() {
        final Canvas canvas = surfaceHolder.lockCanvas();
        // lockCanvas returns null when no valid surface is available, and then the frame is
        // skipped.
        if (canvas == null)
            return;
        // The CLEAR transfer mode wipes the canvas to fully transparent, so each frame does not
        // draw over the last one.
        canvas.drawPaint(clearPaint);
        animator.drawAnimation(canvas);
        surfaceHolder.unlockCanvasAndPost(canvas);
    }

    /**
     * 暂停动画
     */
    public final void pause() {
        synchronized (pauseLock) {
            paused = true;
            animator.setRunning(false);
            // One frame is drawn at once, on the caller's thread, with the animator no longer
            // running.
            drawFrame();
            Thread.yield();
        }
        // 取消最大时长计时
        if (maxDurationTimer != null) {
            maxDurationTimer.cancel();
        }
    }

    /**
     * 继续动画
     */
    public final void resume() {
        synchronized (pauseLock) {
            // 未启动就启动线程
            if (animThread.getState() == Thread.State.NEW) {
                animThread.start();
            }
            paused = false;
            animator.setRunning(true);
            // Wakes the render thread from its paused wait so it goes back to drawing.
            pauseLock.notifyAll();
            Thread.yield();
        }
        // 重置最大暂停超时
        if (maxDurationTimer != null) {
            maxDurationTimer.cancel();
            // Cancelling and then starting restarts the countdown from its full duration on each
            // resume.
            maxDurationTimer.start();
        }
    }

    /**
     * 渲染线程
     */
    public final Runnable renderRunnable = new Runnable() {
        @Override
        public void run() {
            while (!stopped) {
                long st = System.currentTimeMillis();
                drawFrame();
                // 限制帧率 25fps
                long wait = animator.getFrameDelay() + st - System.currentTimeMillis();
                if (wait > 0) {
                    try {
                        // Inside the anonymous class, this is the Runnable itself, so
                        // surfaceDestroyed can cut the wait short by notifying renderRunnable.
                        synchronized (this) {
                            this.wait(wait);
                        }
                    } catch (InterruptedException e) {
                        VLog.e(tag, "fps wait error " + e.getMessage());
                    }
                }
                synchronized (pauseLock) {
                    // The thread blocks here while paused until resume or surfaceDestroyed calls
                    // notifyAll. An interrupt is only logged.
                    if (paused) {
                        try {
                            pauseLock.wait();
                        } catch (InterruptedException e) {
                            VLog.e(tag, "Pause wait error " + e.getMessage());
                        }
                    }
                }
            }
        }
    };

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        VLog.i(tag, "surfaceCreated ");
        animator.initAnimRes();
        stopped = false;
        animThread = new Thread(renderRunnable, tag + "-Thread");
        if (callback != null) {
            callback.surfaceCreated(holder);
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        animator.onRenderChanged(width, height);
        // 重置最大暂停超时
        if (maxDurationTimer != null) {
            maxDurationTimer.cancel();
            maxDurationTimer.start();
        }
        if (callback != null) {
            callback.surfaceChanged(holder, format, width, height);
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        VLog.i(tag, "surfaceDestroyed ");
        // The loop is stopped, both waits are woken and the thread is joined, so unless the join
        // is interrupted releaseAnimRes runs after drawing has ended.
        stopped = true;
        synchronized(renderRunnable){
            renderRunnable.notifyAll();
        }
        synchronized (pauseLock){
            paused = false;
            pauseLock.notifyAll();
        }
        try {
            animThread.join();
        } catch (InterruptedException e) {
            Va11yLog.error(tag, e.getMessage());
        }
        if (maxDurationTimer != null) {
            maxDurationTimer.cancel();
        }
        animator.releaseAnimRes();
        if (callback != null) {
            callback.surfaceDestroyed(holder);
        }
    }

    /**
     * 设置动画的最大销毁时间，单位毫秒。默认为无限，<1000的都是无效的
     * @param duration 毫秒
     */
    public void setAnimMaxDuration(long duration) {
        // For example, 5000 creates a timer if there is none or the current one has another
        // duration, and otherwise cancels the current one. Either way, counting starts from 5000
        // ms. A value of 500 is ignored and any earlier timer stays.
        if (duration < 1000L) {
            return;
        }
        if (maxDurationTimer == null || maxDurationTimer.duration != duration) {
            maxDurationTimer = new MaxDurationTimer(duration);
        } else {
            maxDurationTimer.cancel();
        }
        maxDurationTimer.start();
    }

    /**
     * View不可见时停止动画
     *
     * @param changedView view
     * @param visibility  VISIBLE 为可见
     */
    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {

        // Only the animator's running flag follows visibility; the render thread keeps looping
        // until it is paused or stopped.
        if (visibility == VISIBLE) {
            animator.setRunning(true);
        } else {
            animator.setRunning(false);
        }
        super.onVisibilityChanged(changedView, visibility);
    }

    /** Rests the animation; before the surface exists there is nothing to draw. */
    public final void showIdleState() {
        if (animThread != null) {
            pause();
        }
    }

    /** Runs the listening animation once the surface exists. */
    public final void showListenState() {
        if (animThread != null) {
            resume();
        }
    }

    public void setCallBack(SurfaceHolder.Callback callback) {
        this.callback = callback;
    }

    /**
     * 播放达到最大时长后暂停动画
     */
    public final class MaxDurationTimer extends CountDownTimer {
        public final long duration;

        public MaxDurationTimer(long duration) {
            // Ticks every second, but onTick is empty, so only the finish has an effect.
            super(duration, 1000);
            this.duration = duration;
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // Reaching the full duration pauses the animation. A later resume or surface size
            // change restarts the countdown.
            pause();
        }
    }
}
