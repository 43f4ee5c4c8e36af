/*
 * Subclasses drive a value, calling dispatchUpdate on each step and dispatchEnd once at the end.
 * dispatchEnd clears running before any end listener runs, so an end listener can start the motion
 * again.
 */
package dynamics;

import java.util.ArrayList;

/**
 * A motion of one value that tells its listeners of every step and of its end: running while it
 * moves, velocity in px/s.
 */
public abstract class DynamicMotion {
    public interface OnUpdateListener {
        void onUpdate(DynamicMotion anim, float value, float velocity);
    }

    public interface OnEndListener {
        void onAnimationEnd(boolean cancelled);
    }

    public final ArrayList<OnUpdateListener> updateListeners = new ArrayList<>();
    public final ArrayList<OnEndListener> endListeners = new ArrayList<>();
    public float velocity;
    public boolean running;

    /**
     * Adding a listener that is already present is ignored, so each listener hears a step only
     * once. The method returns this so calls can be chained.
     */
    public DynamicMotion addUpdateListener(OnUpdateListener listener) {
        if (!updateListeners.contains(listener)) {
            updateListeners.add(listener);
        }
        return this;
    }

    public abstract void start();

    public abstract void cancel();

    protected final void dispatchUpdate(float value, float velocity) {
        // The index loop reads size on every pass, so a listener added during a dispatch is also
        // called in that same pass.
        for (int i = 0; i < updateListeners.size(); i++) {
            updateListeners.get(i).onUpdate(this, value, velocity);
        }
    }

    protected final void dispatchEnd(boolean cancelled) {
        running = false;
        for (int i = 0; i < endListeners.size(); i++) {
            endListeners.get(i).onAnimationEnd(cancelled);
        }
    }
}
