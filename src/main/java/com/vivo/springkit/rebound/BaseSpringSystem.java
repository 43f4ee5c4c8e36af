/*
 * The idle flag pairs with the looper. wake starts the looper only when idle, and loop stops it
 * and sets idle again once both sets are empty, so start and stop always alternate.
 */
package com.vivo.springkit.rebound;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Advances its moving springs on each frame of its looper and tells its listeners before and
 * after. The looper runs while a spring moves or a listener is registered.
 */
public class BaseSpringSystem {
    public final SpringLooper looper;
    /**
     * Copy-on-write sets iterate over a snapshot, so loop can remove settled springs, and
     * callbacks can add or remove entries mid-pass without an exception; additions are seen on the
     * next frame.
     */
    public final CopyOnWriteArraySet<Spring> activeSprings = new CopyOnWriteArraySet<>();
    public final CopyOnWriteArraySet<SpringSystemListener> listeners = new CopyOnWriteArraySet<>();
    public boolean idle = true;

    public BaseSpringSystem(SpringLooper looper) {
        this.looper = looper;
        // Links the looper back, so that its frames call this system's loop.
        looper.springSystem = this;
    }

    public Spring createSpring() {
        return new Spring(this);
    }

    /**
     * Registers a listener and starts the frames, so it is called on every frame until it is
     * removed.
     */
    public void activateSpring(SpringSystemListener listener) {
        listeners.add(listener);
        wake();
    }

    public void activateSpring(Spring spring) {
        activeSprings.add(spring);
        wake();
    }

    public void deregisterSpring(Spring spring) {
        // Does not stop the looper; the next loop stops it if both sets are empty by then.
        activeSprings.remove(spring);
    }

    public void removeAllListeners() {
        listeners.clear();
    }

    public void loop(long elapsedMillis) {
        for (SpringSystemListener listener : listeners) {
            listener.onBeforeIntegrate(this);
        }
        for (Spring spring : activeSprings) {
            if (spring.isMoving()) {
                // Frame time arrives in milliseconds, but Spring.advance takes seconds: 16 ms
                // becomes 0.016.
                spring.advance(elapsedMillis / 1000.0);
            } else {
                activeSprings.remove(spring);
            }
        }
        for (SpringSystemListener listener : listeners) {
            listener.onAfterIntegrate(this);
        }
        if (activeSprings.isEmpty() && listeners.isEmpty()) {
            idle = true;
            looper.stop();
        }
    }

    private void wake() {
        if (idle) {
            idle = false;
            looper.start();
        }
    }
}
