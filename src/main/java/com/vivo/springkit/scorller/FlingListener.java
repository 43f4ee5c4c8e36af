/*
 * A single callback with no arguments, made at the switch from fling to spring.
 */
package com.vivo.springkit.scorller;

/**
 * Told when a fling runs past its range and turns into a spring back.
 */
public interface FlingListener {
    void continueToSpringBack();
}
