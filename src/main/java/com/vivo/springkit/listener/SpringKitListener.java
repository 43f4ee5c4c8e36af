/*
 * Each update passes the Spring itself, so an implementer can read its velocity or end value
 * alongside the value.
 */
package com.vivo.springkit.listener;

import com.vivo.springkit.rebound.Spring;

/**
 * Follows a SpringKit animation: start, each value it sets, its end, and a change of end value.
 */
public interface SpringKitListener {
    void onSpringStart();

    void onSpringUpdate(Spring spring, float value);

    void onSpringEnd();

    void onSpringEndStateChange();
}
