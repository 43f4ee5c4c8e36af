/*
 * Zooms the conversation list container toward its icon frame by frame. The container shrinks by
 * separate x and y factors and fades slightly, while the icon's right margin shifts by a scaled
 * distance. Mode 0 also fades the animation overlay in with the animated value; other modes leave
 * the overlay alone.
 */
package app.obtedor.anim;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

import com.vivo.accessibility.call.win.ConvListView;

public final class ZoomAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final ConvListView listView;
    public final float scaleXFactor;
    public final float scaleYFactor;
    public final FrameLayout.LayoutParams params;
    public final boolean rightSide;
    public final int baseMargin;
    public final float marginRange;

    public ZoomAnimUpdateListener(ConvListView listView, float scaleXFactor, float scaleYFactor, FrameLayout.LayoutParams params, boolean rightSide, int baseMargin, float marginRange, int mode) {
        this.mode = mode;
        this.listView = listView;
        this.scaleXFactor = scaleXFactor;
        this.scaleYFactor = scaleYFactor;
        this.params = params;
        this.rightSide = rightSide;
        this.baseMargin = baseMargin;
        this.marginRange = marginRange;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int i = mode;
        FrameLayout.LayoutParams params = this.params;
        int baseMargin = this.baseMargin;
        boolean rightSide = this.rightSide;
        float zoomRange = this.marginRange;
        float scaleYFactor = this.scaleYFactor;
        float scaleXFactor = this.scaleXFactor;
        ConvListView cl = this.listView;
        switch (i) {
            case 0:
                float angle = (Float) animation.getAnimatedValue();
                // A factor of 0.6 at a value of 0.5 gives a scale of 0.7. Alpha drops only to 0.9,
                // even at a value of 1.
                cl.listContainer.setScaleX(1.0F - (scaleXFactor * angle));
                cl.listContainer.setScaleY(1.0F - (scaleYFactor * angle));
                cl.listContainer.setAlpha(1.0F - (angle * 0.1F));
                cl.animView.setAlpha(angle);
                int d = (int) (zoomRange * angle);
                // A baseMargin of 40, a range of 100 and a value of 0.5 give 90 on the right side
                // and -10 otherwise. The same params object is changed and set again on each
                // frame, so the new margin gets laid out.
                params.rightMargin = rightSide ? baseMargin + d : baseMargin - d;
                cl.animIcon.setLayoutParams(params);
                return;
            default:
                float angle2 = (Float) animation.getAnimatedValue();
                cl.listContainer.setScaleX(1.0F - (scaleXFactor * angle2));
                cl.listContainer.setScaleY(1.0F - (scaleYFactor * angle2));
                cl.listContainer.setAlpha(1.0F - (angle2 * 0.1F));
                int d2 = (int) (zoomRange * angle2);
                params.rightMargin = rightSide ? baseMargin + d2 : baseMargin - d2;
                cl.animIcon.setLayoutParams(params);
                return;
        }
    }
}
