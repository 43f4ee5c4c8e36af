package com.vivo.springkit.scorller;

/**
 * This class provides relevant constant
 */
public class ConstantsOverScroller {
    /**
     * Mutable statics, so any assignment changes the value for every reader in the process.
     */
    public static float edgeStretchFactor = 1.5f;
    public static float flingStretchFactor = 2.0f;
}
