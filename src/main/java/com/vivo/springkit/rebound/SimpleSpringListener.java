/*
 * Extend this instead of implementing SpringListener to override only the callbacks needed, for
 * example only onSpringUpdate to follow the value.
 */
package com.vivo.springkit.rebound;

/**
 * SpringListener whose callbacks do nothing, for callers that override only some.
 */
public class SimpleSpringListener implements SpringListener {
    @Override
    public void onSpringUpdate(Spring spring) {
    }

    @Override
    public void onSpringAtRest(Spring spring) {
    }

    @Override
    public void onSpringActivate(Spring spring) {
    }

    @Override
    public void onSpringEndStateChange(Spring spring) {
    }
}
