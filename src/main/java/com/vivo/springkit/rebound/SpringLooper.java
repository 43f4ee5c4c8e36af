/*
 * BaseSpringSystem sets springSystem in its constructor and calls start and stop as springs wake
 * and settle.
 */
package com.vivo.springkit.rebound;

/**
 * Drives a spring system frame by frame once started: each frame calls springSystem.loop with
 * the milliseconds since the last one.
 */
public abstract class SpringLooper {
    public BaseSpringSystem springSystem;

    public abstract void start();

    public abstract void stop();
}
