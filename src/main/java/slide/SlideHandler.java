/*
 * Declares the contract alone; an implementation is given its size and sliding range, then touch
 * events and each drag's start, moves and end, until release.
 */
package slide;

import android.view.MotionEvent;

/** Follows the drags of a floating panel within a sliding range. */
public interface SlideHandler {
    void setViewSize(int width, int height);

    void setSlidingRange(float left, float top, float right, float bottom);

    void trackEvent(MotionEvent event);

    void onDragStart(float offsetX, float offsetY);

    void onDragMove();

    void onDragEnd();

    void release();

}
