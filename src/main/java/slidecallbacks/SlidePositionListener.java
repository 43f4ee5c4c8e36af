/*
 * Receives whole-pixel x and y; the interface keeps no state.
 */
package slidecallbacks;

/**
 * Told of each new position of a window that a slide controller moves.
 */
public interface SlidePositionListener {
    void onPositionChanged(int x, int y);
}
