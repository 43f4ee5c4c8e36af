/*
 * SimpleSpringListener gives empty versions; within one advance, Spring calls onSpringActivate,
 * onSpringUpdate and onSpringAtRest in that order.
 */
package com.vivo.springkit.rebound;

/**
 * Told of a spring's steps: each update, leaving rest, coming to rest, and a new end value.
 */
public interface SpringListener {
    void onSpringUpdate(Spring spring);

    void onSpringAtRest(Spring spring);

    void onSpringActivate(Spring spring);

    void onSpringEndStateChange(Spring spring);
}
