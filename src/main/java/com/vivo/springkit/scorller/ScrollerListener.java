/*
 * Neither callback passes arguments or returns a value.
 */
package com.vivo.springkit.scorller;

/**
 * Told on every frame that a started scroller moves (update) and once when it has stopped.
 */
public interface ScrollerListener {
    void update();

    void stop();
}
