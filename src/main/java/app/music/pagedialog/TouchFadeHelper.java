/*
 * Gives a layout press feedback by dimming it while a finger rests on it, and treats a touch as a
 * tap only if the finger stays within a small distance. The dim is applied after a short delay,
 * and moving or cancelling undoes it. On release the layout returns to full opacity and the
 * callback gets the tap. The runnables and the touch listener share pending, the start coordinates
 * and clickable, all on the view's thread.
 */
package app.music.pagedialog;

import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.vivo.accessibility.music.ui.MusicMineFragment;

public final class TouchFadeHelper {
    public final View view;
    /**
     * Dimmed opacity, set to 0.3 by the constructor.
     */
    public float alpha;
    /**
     * True while the dim is posted but has not yet run, so it can be cancelled and is never posted
     * twice.
     */
    public boolean pending = false;
    /**
     * 0 marks an unset start; move handling takes the current position as start when it sees 0.
     */
    public float touchStartX, touchStartY;
    /**
     * Cleared once a touch moves past the threshold, so releasing after a drag sends no tap.
     */
    public boolean clickable = true;
    public final TapCallback callback;
    /**
     * Delayed dim step; it clears pending once it has applied the dim.
     */
    public final Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            if (null != view) {
                view.setAlpha(alpha);
                pending = false;
            }
        }
    };

    /**
     * Undoes the dim on release, cancelling it first if it has not run yet.
     */
    public final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            if (pending) {
                pending = false;
                view.removeCallbacks(showRunnable);
            }
            if (null != view) {
                view.setAlpha(1.0f);
            }
        }
    };
    public interface TapCallback{
    }
    /**
     * The callback must be a MusicMineFragment.MineViewClickHandler or null, because a tap casts
     * it to that type.
     */
    public TouchFadeHelper(ConstraintLayout layout, TapCallback callback){
        view = layout;
        this.callback = callback;
        alpha = 0.3f;
        setTouchListener();
    }

    private void  setTouchListener(){
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchStartX = event.getX();
                        touchStartY = event.getY();
                        fadeView(true);
                        clickable = true;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float moveX = event.getX();
                        float moveY = event.getY();

                        // A move arriving after a reset, with no prior down, starts measuring from
                        // its own position.
                        if (touchStartX == .0f) {
                            touchStartX = moveX;
                        }
                        if (touchStartY == .0f) {
                            touchStartY = moveY;
                        }

                        final float THRESHOLD = 10.0f;
                        // A shift over 10 px on either axis counts as a drag; 12 px right with 3
                        // px down is a drag, 8 px with 8 px is not.
                        boolean isMoving = Math.abs(moveX - touchStartX) > THRESHOLD
                                || Math.abs(moveY - touchStartY) > THRESHOLD;
                        if (isMoving) {
                            fadeView(false);
                            clickable = false;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Opacity is restored 150 ms after release, so a quick tap still shows the
                        // dim briefly.
                        view.postDelayed(hideRunnable, 150);
                        if (null != callback && clickable) {
                            ((MusicMineFragment.MineViewClickHandler) callback)
                                    .onClick(v);
                            clickable = true;
                        }
                        // Reset to 0 so the next gesture starts unset.
                        touchStartX = 0.0f;
                        touchStartY = 0.0f;
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        fadeView(false);
                        touchStartX = 0.0f;
                        touchStartY = 0.0f;
                }

                // Every event is consumed, so the view's own click and long-click handling never
                // runs; taps reach only the callback.
                return true;
            }
        });
    }

    /**
     * true posts the dim after 60 ms unless one is already pending; false cancels any pending dim
     * and restores full opacity at once.
     */
    private void fadeView(boolean fade) {
        if (fade) {
            if (!pending) {
                pending = true;
                view.postDelayed(showRunnable, 60);
            }
        } else {
            if (pending) {
                pending = false;
                view.removeCallbacks(showRunnable);
            }
            view.setAlpha(1.0f);
        }
    }
}
