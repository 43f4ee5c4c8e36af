/*
 * Carries the general motion settings: friction and its multiplier, escape, maximum and minimum
 * velocities, cubic-curve tension and friction, and edge suction distance and duration. Seven of
 * its nine fields share names with AnimEdgeParams. In place of separate x and y frictions it has
 * one friction plus a frictionFactor, and it lacks the thresholds, speed multipliers and edge
 * animation duration. Every field starts at Float.MAX_VALUE, equal to Constants.UNSET. Fields
 * change through the nine-argument constructor, the chaining setters or direct writes, and none of
 * these validate the value.
 */
package com.vivo.springkit.waterslide.params;

public class AnimParams {
    /** 摩擦力 */
    public float friction = Float.MAX_VALUE;

    /** 摩擦倍数 */
    public float frictionFactor = Float.MAX_VALUE;
    /** 从边缘Edge逃逸所需的最小速度 */
    public float minEscapeVelocity = Float.MAX_VALUE;

    /** 最大速度 */
    public float maxVelocity = Float.MAX_VALUE;

    /** 最小速度 */
    public float minVelocity = Float.MAX_VALUE;

    /**
     * 贝塞尔曲线滑动时的松弛度
     */
    public float cubicTension = Float.MAX_VALUE;

    /**
     * 贝塞尔曲线滑动时的摩擦力
     */
    public float cubicFriction = Float.MAX_VALUE;

    /** 边缘吸附的最大距离 */
    public float edgeSuctionMaxDistance = Float.MAX_VALUE;

    /** 边缘吸附的时长 */
    public float edgeSuctionDuration = Float.MAX_VALUE;

    /**
     * Keeps all nine fields at Float.MAX_VALUE until something sets them.
     */
    public AnimParams() {
    }

    public float getCubicFriction() {
        return cubicFriction;
    }

    public float getCubicTension() {
        return cubicTension;
    }

    public float getEdgeSuctionDuration() {
        return edgeSuctionDuration;
    }

    public float getEdgeSuctionMaxDistance() {
        return edgeSuctionMaxDistance;
    }

    /**
     * Getters hand back raw values, so an unset field reads as Float.MAX_VALUE.
     */
    public float getFriction() {
        return friction;
    }

    public float getFrictionFactor() {
        return frictionFactor;
    }

    public float getMaxVelocity() {
        return maxVelocity;
    }

    public float getMinEscapeVelocity() {
        return minEscapeVelocity;
    }

    public float getMinVelocity() {
        return minVelocity;
    }

    /**
     * Setters overwrite one field and return this. For example, new
     * AnimParams().setFriction(1.7f).setMaxVelocity(7500f) yields an object whose other seven
     * fields stay unset.
     */
    public AnimParams setCubicFriction(float cubicFriction) {
        this.cubicFriction = cubicFriction;
        return this;
    }

    public AnimParams setCubicTension(float cubicTension) {
        this.cubicTension = cubicTension;
        return this;
    }

    public AnimParams setEdgeSuctionDuration(float edgeSuctionDuration) {
        this.edgeSuctionDuration = edgeSuctionDuration;
        return this;
    }

    public AnimParams setEdgeSuctionMaxDistance(float edgeSuctionMaxDistance) {
        this.edgeSuctionMaxDistance = edgeSuctionMaxDistance;
        return this;
    }

    public AnimParams setFriction(float friction) {
        this.friction = friction;
        return this;
    }

    public AnimParams setFrictionFactor(float frictionFactor) {
        this.frictionFactor = frictionFactor;
        return this;
    }

    public AnimParams setMaxVelocity(float maxVelocity) {
        this.maxVelocity = maxVelocity;
        return this;
    }

    public AnimParams setMinEscapeVelocity(float minEscapeVelocity) {
        this.minEscapeVelocity = minEscapeVelocity;
        return this;
    }

    public AnimParams setMinVelocity(float minVelocity) {
        this.minVelocity = minVelocity;
        return this;
    }

    /**
     * Arguments are assigned in declaration order; all are floats, so the compiler cannot catch
     * two swapped values.
     */
    public AnimParams(float friction, float frictionFactor, float minEscapeVelocity, float maxVelocity, float minVelocity, float cubicTension, float cubicFriction, float edgeSuctionMaxDistance, float edgeSuctionDuration) {
        this.friction = friction;
        this.frictionFactor = frictionFactor;
        this.minEscapeVelocity = minEscapeVelocity;
        this.maxVelocity = maxVelocity;
        this.minVelocity = minVelocity;
        this.cubicTension = cubicTension;
        this.cubicFriction = cubicFriction;
        this.edgeSuctionMaxDistance = edgeSuctionMaxDistance;
        this.edgeSuctionDuration = edgeSuctionDuration;
    }
}
