package app.talralin;

import android.view.animation.PathInterpolator;

/**
 * Holds only a static initializer and exposes no members.
 */
public final class MenuInterpolators {
    static {
        // The interpolator is built once on class load and not kept anywhere.
        new PathInterpolator(0.28F, 0.4F, 0.2F, 1.0F);
    }
}
