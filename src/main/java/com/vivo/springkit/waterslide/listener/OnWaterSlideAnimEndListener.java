/*
 * A single boolean tells a cancelled end from a natural finish.
 */
package com.vivo.springkit.waterslide.listener;

/**
 * Told when a water-slide gesture's animations have all ended, and whether they were cancelled.
 */
public interface OnWaterSlideAnimEndListener {
    void onEnd(boolean canceled);
}
