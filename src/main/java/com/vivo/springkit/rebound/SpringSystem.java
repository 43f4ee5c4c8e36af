/*
 * create pairs the system with a looper from AndroidSpringLooperFactory, while the constructor
 * accepts any SpringLooper subclass.
 */
package com.vivo.springkit.rebound;

/**
 * Spring system run by the Choreographer of the calling thread.
 */
public class SpringSystem extends BaseSpringSystem {
    public SpringSystem(SpringLooper looper) {
        super(looper);
    }

    public static SpringSystem create() {
        return new SpringSystem(AndroidSpringLooperFactory.createSpringLooper());
    }
}
