package app.animation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.view.animation.PathInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.StyleableRes;
import androidx.core.content.ContextCompat;

/** Defines common animation utilities. */
public final class AnimationUtils2 {

    /**
     * Cubic Bezier easing with control points (0.25, 0.1) and (0.25, 1.0), running from (0,0) to
     * (1,1).
     */
    public static final PathInterpolator FAST_OUT_SLOW_IN =
            new PathInterpolator(0.25F, 0.1F, 0.25F, 1.0F);

    /**
     * Resolves a color state list, preferring the referenced color resource.
     *
     * @param context android context
     * @param attributes {@link TypedArray}
     * @param index TypedArray index
     * @return ColorStateList
     */
    public static ColorStateList resolveColorStateList(
            @NonNull Context context,
            @NonNull TypedArray attributes,
            @StyleableRes int index) {
        // A resource reference is resolved through ContextCompat against the context. The method
        // falls back to the TypedArray value when the attribute is absent, is not a resource, or
        // resolves to null.
        if (attributes.hasValue(index)) {
            int resourceId = attributes.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList value = ContextCompat.getColorStateList(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }
        return attributes.getColorStateList(index);
    }

}
