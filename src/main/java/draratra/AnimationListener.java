/*
 * Base listener whose onFinished does nothing until a subclass overrides it.
 */
package draratra;

import android.graphics.drawable.Drawable;

public abstract class AnimationListener {
    public DrawableDraraTra callback;

    public void onFinished(Drawable drawable) {
    }
}
