/*
 * Coordinates arrive as ints, and method tells which kind of motion produced them.
 */
package com.vivo.springkit.waterslide.listener;

/**
 * Told of each new window position during a water-slide gesture, with the kind of motion that
 * moved it.
 */
public interface OnWaterSlideAnimUpdateListener {
    void onUpdate(int x, int y, int method);
}
