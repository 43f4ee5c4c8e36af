/*
 * Connects the slide controller's position callback to the panel: onPositionChanged passes x and y
 * unchanged to updatePosition.
 */
package drag;

import slidecallbacks.SlidePositionListener;

/** A floating panel that the drag helper moves: each new position places its window. */
public interface DragListener extends SlidePositionListener {
    void updatePosition(int x, int y);

    @Override
    default void onPositionChanged(int x, int y) {
        updatePosition(x, y);
    }
}
