/*
 * While registered, a listener keeps the looper running, because loop stops only when no listener
 * remains.
 */
package com.vivo.springkit.rebound;

/**
 * Called around every integration pass of a spring system, whether or not a spring moved.
 */
public interface SpringSystemListener {
    void onBeforeIntegrate(BaseSpringSystem springSystem);

    void onAfterIntegrate(BaseSpringSystem springSystem);
}
