/*
 * Sets up, in init, per-axis fling state, a DualScroller for the edge spring and a 300 ms
 * ValueAnimator for the rollback, all moving the shared posX and posY. Each part reports its end
 * to finishIfStopped, which ends the gesture only when canFinish finds every part idle, so
 * whichever motion stops last finishes it. onLayoutChanged derives the friction and velocity
 * limits from width and height.
 */
package ralberix;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.vivo.accessibility.music.ui.BeltaRaXmlFloatView;
import com.vivo.springkit.scorller.ScrollerListener;
import com.vivo.springkit.waterslide.WaterSlideUtils;

import app.util.state.FloatValue;
import scroller.DualScroller;

/**
 * The slide controller of a floating window: after a drag the window flings on both axes, and an
 * axis that runs past its edge springs back to rollbackMargin inside it (the edge spring); a slow
 * release outside the edges rolls back. Friction and velocity limits follow the window's size.
 * The gesture ends (finishAnimation) once every motion has stopped.
 */
public class WaterSlideController extends SlideController<WaterSlideController> {
    public float friction;
    public float edgeFrictionScale;

    public WaterSlideController(Context context, @NonNull BeltaRaXmlFloatView view, WindowManager windowManager, int width, int height) {
        super(context, view, windowManager, width, height);
        init(context);
    }

    public WaterSlideController(Context context, WindowManager windowManager, int width, int height) {
        super(context, windowManager, width, height);
        init(context);
    }

    /**
     * Both constructors call this after super, so every scroller, callback and rollback animator
     * exists before the controller is used.
     */
    private void init(Context context) {
        xFlingState = new FloatValue();
        yFlingState = new FloatValue();
        xSlideAnimation = new DualScroller(context);
        ySlideAnimation = new DualScroller(context);
        xEndCallback = new XEndCallback();
        yEndCallback = new YEndCallback();
        xRollbackAnimator = rollbackAnimator(0);
        yRollbackAnimator = rollbackAnimator(1);
    }

    /**
     * The mode, 0 for the x animator and 1 for the y one, goes to the SlideUpdateListener that
     * receives each frame.
     */
    private ValueAnimator rollbackAnimator(int mode) {
        ValueAnimator animator = new ValueAnimator();
        animator.setDuration(300);
        animator.addUpdateListener(new SlideUpdateListener(this, mode));
        // ValueAnimator calls onAnimationEnd after a cancel too, so a rollback cut off by
        // stopAnimations also passes through finishIfStopped.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                finishIfStopped();
            }
        });
        return animator;
    }

    /** Friction, edge friction and the fling velocities follow the window's area. */
    @Override
    public void onLayoutChanged() {
        friction = WaterSlideUtils.calculateFriction(width, height);
        // Keeps the friction positive whatever the size calculation gives.
        if (friction <= 0) {
            friction = 0.1f;
        }
        edgeFrictionScale = WaterSlideUtils.calculateFrictionFactor(width, height);
        // The velocity limits are recomputed on each layout change, so a resized window gets new
        // ones then.
        flingThreshold = WaterSlideUtils.calculateMinEscapeVelocity(width, height);
        maxVelocity = WaterSlideUtils.calculateMaxVelocity(width, height);
        minVelocity = WaterSlideUtils.calculateMinVelocity(width, height);
    }

    /** True once no fling, edge spring or rollback is running. */
    @Override
    public boolean canFinish() {
        return (xFlingAnimation == null || !xFlingAnimation.running)
                && (yFlingAnimation == null || !yFlingAnimation.running)
                && xSlideAnimation.isFinished() && ySlideAnimation.isFinished()
                && !xRollbackAnimator.isRunning() && !yRollbackAnimator.isRunning();
    }

    /** A new touch takes the window: every motion stops where it is. */
    public void stopAnimations() {
        if (xFlingAnimation != null && xFlingAnimation.running) {
            xFlingAnimation.cancel();
        }
        if (yFlingAnimation != null && yFlingAnimation.running) {
            yFlingAnimation.cancel();
        }
        // DualScroller.abort also drops the scroller's listener, so XEndCallback and YEndCallback
        // get no stop call from it.
        xSlideAnimation.abort();
        ySlideAnimation.abort();
        xRollbackAnimator.cancel();
        yRollbackAnimator.cancel();
    }

    private void finishIfStopped() {
        // Runs finishAnimation only while animating is set, so a stop with no gesture under way
        // changes nothing.
        if (canFinish() && animating) {
            finishAnimation();
        }
    }

    /** Moves the window along the horizontal edge spring and ends the gesture with it. */
    public final class XEndCallback implements ScrollerListener {
        @Override
        public void update() {
            // Only x is taken from the scroller; posY keeps its value, so the vertical motion is
            // not overwritten.
            posX = xSlideAnimation.getCurrX();
            notifyUpdate(posX, posY, 1);
        }

        @Override
        public void stop() {
            finishIfStopped();
        }
    }

    /** Moves the window along the vertical edge spring and ends the gesture with it. */
    public final class YEndCallback implements ScrollerListener {
        @Override
        public void update() {
            posY = ySlideAnimation.getCurrY();
            notifyUpdate(posX, posY, 1);
        }

        @Override
        public void stop() {
            finishIfStopped();
        }
    }
}
