/*
 * Models free fall from a start point under constant gravity, with time in milliseconds. The
 * constructor fixes the fall height, the start time, the time the boundary is reached and the
 * speed there. The getters then derive position and speed from elapsed time. Every time argument
 * is measured against startTime, which comes from System.currentTimeMillis, so callers must pass
 * times on that same clock.
 */
package com.vivo.springkit.gravity;

import android.util.Log;

import com.vivo.springkit.utils.LogKit;

/**
 * <p>
 * 根据重力加速度的物理特性，
 * 计算加速度的辅助类
 */
public class GravityKit {
    private static final String TAG = "GravityKit";
    public float gravity;//重力加速度
    public long startTime;//开始加速时间
    public float startX;//开始加速点x坐标
    public float startY;//开始加速点y坐标
    public float height;//从重力点到边界点的高度
    public long finalTime;//从重力点到边界点的结束时间
    public float currentPosX;//x轴当前位置
    public float currentPosY;//y轴当前位置
    public float currentVelocity;//每个点的速度值
    public float finalVelocity;//结束时刻的速度值

    public GravityKit(float boundY, float startPos, int startX, int startY) {
        //根据x轴或Y轴坐标的差值作为高度height
        this.height = Math.abs(boundY - startPos);
        // Standard gravity, 9.80665 m/s², expressed in millimetres per millisecond squared.
        this.gravity = 0.00980665f;
        //加速开始的系统时间startTime
        this.startTime = System.currentTimeMillis();
        //开始加速的坐标位置
        this.startX = startX;
        this.startY = startY;
        //finaltime由重力点到边界的高度决定
        this.finalTime = getSumTime() + this.startTime;
        //到达最终边界点或底端的速度
        this.finalVelocity = (float) Math.sqrt(2.0f * height * gravity) * 1000;
        LogKit.d(TAG, "mHeight=" + height + " , mStartTime=" + startTime + " , mFinalTime=" + finalTime
                + " , mFinalVel=" + finalVelocity + " , sumTime=" + getSumTime());
    }

    /**
     * 以startTime为起始时间，根据加速度公式计算x轴（距离startTime）的值
     */
    public float getCurrentPosX(long time) {
        // A time past finalTime is only logged, so the position keeps growing past the boundary.
        if (time > finalTime) {
            Log.e(TAG, "large than final time");
        }
        //根据时间差值计算距离
        currentPosX = startX + 0.5f * gravity * (time - startTime) * (time - startTime);
        return currentPosX;
    }

    /**
     * 以startTime为起始时间，根据加速度公式计算y轴（距离startTime）的值
     */
    public float getCurrentPosY(long time) {
        if (time > finalTime) {
            Log.e(TAG, "large than final time");
        }
        //根据时间差值计算距离
        currentPosY = startY + 0.5f * gravity * (time - startTime) * (time - startTime);
        LogKit.d(TAG, "mCurrentPosY=" + currentPosY);
        return currentPosY;
    }

    /**
     * 根据当前的时间返回当前点的速度
     */
    public float getCurrentVel(long time) {
        if (time > finalTime) {
            Log.e(TAG, "large than final time");
        }
        // Grows linearly with elapsed milliseconds and is scaled to per second, so at finalTime it
        // comes out close to finalVelocity.
        currentVelocity = (time - startTime) * gravity * 1000;
        return currentVelocity;
    }

    /**
     * 返回结束时间
     */
    public long getFinalTime() {
        return finalTime;
    }

    /**
     * 返回结束时刻的速度
     */
    public float getFinalVelocity() {
        return finalVelocity;
    }

    /**
     * 返回重力下落totalTime的时间,单位与gravity一致，默认：ms
     *
     * @return totalTime 单位ms
     */
    public int getSumTime() {
        return (int) Math.sqrt(2.0f * height / gravity);
    }

    /**
     * 返回重力下落高度distance下的速度
     *
     * @param distance 下落高度
     * @return 速度
     */
    public float getCurrentVel(int distance) {
        // An int argument selects this overload, so a time must be passed as a long to reach the
        // time-based one.
        currentVelocity = (float) Math.sqrt(2 * distance * gravity) * 1000;
        return currentVelocity;
    }
}
