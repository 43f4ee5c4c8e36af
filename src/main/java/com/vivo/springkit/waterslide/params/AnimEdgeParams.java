/*
 * Holds the tuning values for motion near an edge: frictions, velocity bounds, thresholds for
 * switching between two states, speed multipliers, cubic-curve tension and friction, and edge
 * animation timings. Every field starts at Float.MAX_VALUE, the same value as Constants.UNSET, so
 * a field left alone compares equal to UNSET. Values are filled through the all-fields constructor
 * or through setters that return this so calls can be chained. No check is made anywhere, so any
 * float, including a negative value or NaN, is stored as given. Because the fields are public,
 * direct writes have the same effect as the setters.
 */
package com.vivo.springkit.waterslide.params;

public class AnimEdgeParams {
    /** 靠近边缘Edge的x方向摩擦力 */
    public float frictionX = Float.MAX_VALUE;

    /** 靠近边缘Edge的y方向摩擦力 */
    public float frictionY = Float.MAX_VALUE;
    /** 从边缘Edge逃逸所需的最小速度 */
    public float minEscapeVelocity = Float.MAX_VALUE;
    /** 最大速度 */
    public float maxVelocity = Float.MAX_VALUE;

    /** 最小速度 */
    public float minVelocity = Float.MAX_VALUE;

    /** 两种状态转换的距离阈值 */
    public float distThreshold = Float.MAX_VALUE;

    /** 两种状态转换的速度阈值 */
    public float velocityThreshold = Float.MAX_VALUE;

    /** 靠近边缘的Fling倍数 */
    public float flingFactor = Float.MAX_VALUE;

    /** 靠近边缘的回弹速度倍数 */
    public float rollbackFactor = Float.MAX_VALUE;

    /**
     * 速度倍数
     */
    public float factor = Float.MAX_VALUE;

    /**
     * 离开边缘的边缘速度倍数
     */
    public float outEdgeFlingFactor = Float.MAX_VALUE;

    /**
     * 边缘Y方向回弹速度倍数
     */
    public float reboundYFactor = Float.MAX_VALUE;

    /**
     * 边缘Y方向的摩擦倍数
     */
    public float frictionYFactor = Float.MAX_VALUE;

    /**
     * 贝塞尔曲线滑动时的松弛度
     */
    public float cubicTension = Float.MAX_VALUE;

    /**
     * 贝塞尔曲线滑动时的摩擦力
     */
    public float cubicFriction = Float.MAX_VALUE;

    /**
     * Edge animation duration, with no doc comment unlike the fields above; Constants holds a
     * value named EDGE_ANIM_DURATION, and this field stays Float.MAX_VALUE until set.
     */
    public float edgeAnimDuration = Float.MAX_VALUE;

    /**
     * Largest edge suction distance; AnimParams carries a field of the same name, documented as
     * the maximum edge suction distance.
     */
    public float edgeSuctionMaxDistance = Float.MAX_VALUE;

    /**
     * Edge suction duration, paired with edgeSuctionMaxDistance; its twin in AnimParams is
     * documented as the edge suction duration.
     */
    public float edgeSuctionDuration = Float.MAX_VALUE;

    /**
     * Leaves every field at Float.MAX_VALUE, so an instance built this way holds only unset values
     * until setters or direct field writes fill it.
     */
    public AnimEdgeParams() {
    }

    /**
     * Getters return the stored field unchanged, so an unset value comes back as Float.MAX_VALUE
     * rather than any value from Constants.
     */
    public float getCubicFriction() {
        return cubicFriction;
    }

    public float getCubicTension() {
        return cubicTension;
    }

    public float getDistThreshold() {
        return distThreshold;
    }

    public float getEdgeAnimDuration() {
        return edgeAnimDuration;
    }

    public float getEdgeSuctionDuration() {
        return edgeSuctionDuration;
    }

    public float getEdgeSuctionMaxDistance() {
        return edgeSuctionMaxDistance;
    }

    public float getFactor() {
        return factor;
    }

    public float getFlingFactor() {
        return flingFactor;
    }

    public float getFrictionX() {
        return frictionX;
    }

    public float getFrictionY() {
        return frictionY;
    }

    public float getFrictionYFactor() {
        return frictionYFactor;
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

    public float getOutEdgeFlingFactor() {
        return outEdgeFlingFactor;
    }

    public float getReboundYFactor() {
        return reboundYFactor;
    }

    public float getRollbackFactor() {
        return rollbackFactor;
    }

    public float getVelocityThreshold() {
        return velocityThreshold;
    }

    /**
     * Each setter stores its argument without range checks and returns this. For example, new
     * AnimEdgeParams().setFrictionX(1.7f).setFrictionY(2.6f) leaves the other sixteen fields at
     * Float.MAX_VALUE.
     */
    public AnimEdgeParams setCubicFriction(float cubicFriction) {
        this.cubicFriction = cubicFriction;
        return this;
    }

    public AnimEdgeParams setCubicTension(float cubicTension) {
        this.cubicTension = cubicTension;
        return this;
    }

    /**
     * distThreshold and velocityThreshold are both documented as switch points between two states;
     * they are set independently, and nothing here relates one to the other.
     */
    public AnimEdgeParams setDistThreshold(float distThreshold) {
        this.distThreshold = distThreshold;
        return this;
    }

    public AnimEdgeParams setEdgeAnimDuration(float edgeAnimDuration) {
        this.edgeAnimDuration = edgeAnimDuration;
        return this;
    }

    public AnimEdgeParams setEdgeSuctionDuration(float edgeSuctionDuration) {
        this.edgeSuctionDuration = edgeSuctionDuration;
        return this;
    }

    public AnimEdgeParams setEdgeSuctionMaxDistance(float edgeSuctionMaxDistance) {
        this.edgeSuctionMaxDistance = edgeSuctionMaxDistance;
        return this;
    }

    public AnimEdgeParams setFactor(float factor) {
        this.factor = factor;
        return this;
    }

    public AnimEdgeParams setFlingFactor(float flingFactor) {
        this.flingFactor = flingFactor;
        return this;
    }

    public AnimEdgeParams setFrictionX(float frictionX) {
        this.frictionX = frictionX;
        return this;
    }

    public AnimEdgeParams setFrictionY(float frictionY) {
        this.frictionY = frictionY;
        return this;
    }

    public AnimEdgeParams setFrictionYFactor(float frictionYFactor) {
        this.frictionYFactor = frictionYFactor;
        return this;
    }

    /**
     * No setter compares maxVelocity with minVelocity, so a minimum larger than the maximum is
     * stored as given.
     */
    public AnimEdgeParams setMaxVelocity(float maxVelocity) {
        this.maxVelocity = maxVelocity;
        return this;
    }

    public AnimEdgeParams setMinEscapeVelocity(float minEscapeVelocity) {
        this.minEscapeVelocity = minEscapeVelocity;
        return this;
    }

    public AnimEdgeParams setMinVelocity(float minVelocity) {
        this.minVelocity = minVelocity;
        return this;
    }

    public AnimEdgeParams setOutEdgeFlingFactor(float outEdgeFlingFactor) {
        this.outEdgeFlingFactor = outEdgeFlingFactor;
        return this;
    }

    public AnimEdgeParams setReboundYFactor(float reboundYFactor) {
        this.reboundYFactor = reboundYFactor;
        return this;
    }

    public AnimEdgeParams setRollbackFactor(float rollbackFactor) {
        this.rollbackFactor = rollbackFactor;
        return this;
    }

    public AnimEdgeParams setVelocityThreshold(float velocityThreshold) {
        this.velocityThreshold = velocityThreshold;
        return this;
    }

    /**
     * Sets all eighteen fields in one call, with parameters in field declaration order. Every
     * parameter is a float, so two swapped arguments still compile and each value lands in the
     * other field.
     */
    public AnimEdgeParams(float frictionX, float frictionY, float minEscapeVelocity, float maxVelocity, float minVelocity, float distThreshold, float velocityThreshold, float flingFactor, float rollbackFactor, float factor, float outEdgeFlingFactor, float reboundYFactor, float frictionYFactor, float cubicTension, float cubicFriction, float edgeAnimDuration, float edgeSuctionMaxDistance, float edgeSuctionDuration) {
        this.frictionX = frictionX;
        this.frictionY = frictionY;
        this.minEscapeVelocity = minEscapeVelocity;
        this.maxVelocity = maxVelocity;
        this.minVelocity = minVelocity;
        this.distThreshold = distThreshold;
        this.velocityThreshold = velocityThreshold;
        this.flingFactor = flingFactor;
        this.rollbackFactor = rollbackFactor;
        this.factor = factor;
        this.outEdgeFlingFactor = outEdgeFlingFactor;
        this.reboundYFactor = reboundYFactor;
        this.frictionYFactor = frictionYFactor;
        this.cubicTension = cubicTension;
        this.cubicFriction = cubicFriction;
        this.edgeAnimDuration = edgeAnimDuration;
        this.edgeSuctionMaxDistance = edgeSuctionMaxDistance;
        this.edgeSuctionDuration = edgeSuctionDuration;
    }
}
