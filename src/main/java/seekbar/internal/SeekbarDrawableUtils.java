/*
 * Builds seekbar drawables: layered tracks whose layers carry the platform background, progress
 * and secondary-progress ids, state-list wrappers, rounded bitmap copies and plain gradient
 * shapes. Both track builders take the corner radius as half the track height and substitute a
 * dimension resource when the height is not positive. The remaining helpers read a system property
 * and recolour named paths inside a VectorDrawable through reflection, logging instead of throwing
 * when that fails.
 */
package seekbar.internal;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.VectorDrawable;
import android.view.Gravity;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.widget.vgearseekbar.R;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class SeekbarDrawableUtils {

    /**
     * Same as createLayerDrawable, with the track height taken from the dimension resource that
     * method also uses as its fallback.
     */
    public static LayerDrawable createGearDrawable(Context context, int bgColor, int primaryColor, int secondaryColor) {
        return createLayerDrawable(context, bgColor, primaryColor, secondaryColor, context.getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width));
    }

    /**
     * Background, secondary and progress layers each get a corner radius of half the track height.
     * The two fills are ScaleDrawables inside ClipDrawables, so the level a progress bar sets on a
     * layer decides how much of it shows from the left. Example: a trackHeight of 24 gives a
     * radius of 12, which makes half-circle ends.
     */
    public static LayerDrawable createLayerDrawable(Context context, int bgColor, int primaryColor, int secondaryColor, int trackHeight) {
        if (trackHeight <= 0) {
            trackHeight = context.getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width);
        }
        int cornerRadius = trackHeight / 2;
        // The radius has to be set after createGradientDrawable returns, because that method
        // resets rectangles to square corners.
        GradientDrawable bgDrawable = createGradientDrawable(-1, -1, bgColor, true);
        bgDrawable.setCornerRadius((float) cornerRadius);
        GradientDrawable secondaryGradient = createGradientDrawable(-1, -1, secondaryColor, true);
        secondaryGradient.setCornerRadius((float) cornerRadius);
        // LEFT gravity with HORIZONTAL clipping reveals the fill from the left as the level
        // rises. Scale height -1 leaves the height unscaled.
        Drawable secondaryDrawable = new ClipDrawable(new ScaleDrawable(secondaryGradient, Gravity.LEFT, 1.0F, -1.0F), Gravity.LEFT, ClipDrawable.HORIZONTAL);
        GradientDrawable primaryGradient = createGradientDrawable(-1, -1, primaryColor, true);
        primaryGradient.setCornerRadius((float) cornerRadius);
        // Disabled state keeps the RGB of the primary color at 40% of its alpha.
        primaryGradient.setColor(new ColorStateList(new int[][]{new int[]{-16842910}, new int[]{16842910}}, new int[]{0xFFFFFF & primaryColor | (int) (Color.alpha(primaryColor) * 0.4F) << 24, primaryColor}));
        Drawable progressDrawable = new ClipDrawable(new ScaleDrawable(primaryGradient, Gravity.LEFT, 1.0F, -1.0F), Gravity.LEFT, ClipDrawable.HORIZONTAL);
        // Later layers draw over earlier ones, so progress covers secondary progress; the ids set
        // next are how a progress bar finds each layer.
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{bgDrawable, secondaryDrawable, progressDrawable});
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.secondaryProgress);
        layerDrawable.setId(2, android.R.id.progress);
        // Only the background gets a fixed, vertically centred height; the two fill layers keep
        // the LayerDrawable's full bounds.
        layerDrawable.setLayerGravity(0, Gravity.CENTER_VERTICAL);
        layerDrawable.setLayerHeight(0, trackHeight);
        return layerDrawable;
    }

    /**
     * Returns null unless both the background and the primary drawable are given; a missing
     * secondary drawable is replaced by the background. Each source is rasterised to a rounded
     * bitmap. The fills are ScaleDrawables with no ClipDrawable, so at level 5000 of 10000 a fill
     * is drawn at half the track width rather than clipped.
     */
    public static LayerDrawable createRoundedLayerDrawable(Context context, Drawable mBgDrawable, Drawable mPrimaryDrawable, Drawable mSecondaryDrawable, int trackHeight) {
        if (mBgDrawable != null && mPrimaryDrawable != null) {
            if (trackHeight <= 0) {
                trackHeight = context.getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width);
            }

            int cornerRadius = trackHeight / 2;
            RoundedBitmapDrawable bgDrawable = toRoundedBitmapDrawable(context, cornerRadius, mBgDrawable);
            RoundedBitmapDrawable primaryDrawable = toRoundedBitmapDrawable(context, cornerRadius, mPrimaryDrawable);
            Drawable progressDrawable = new ScaleDrawable(primaryDrawable, Gravity.LEFT, 1.0F, -1.0F);
            RoundedBitmapDrawable secondaryDrawable = toRoundedBitmapDrawable(context, cornerRadius, mSecondaryDrawable != null ? mSecondaryDrawable : mBgDrawable);
            Drawable secondaryProgressDrawable = new ScaleDrawable(secondaryDrawable, Gravity.LEFT, 1.0F, -1.0F);
            // Progress is the middle layer and secondary progress the top one, the reverse of
            // createLayerDrawable; all three layers share the same centred height.
            LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{bgDrawable, progressDrawable, secondaryProgressDrawable});
            layerDrawable.setId(0, android.R.id.background);
            layerDrawable.setId(1, android.R.id.progress);
            layerDrawable.setId(2, android.R.id.secondaryProgress);
            layerDrawable.setLayerGravity(0, Gravity.CENTER_VERTICAL);
            layerDrawable.setLayerGravity(1, Gravity.CENTER_VERTICAL);
            layerDrawable.setLayerGravity(2, Gravity.CENTER_VERTICAL);
            layerDrawable.setLayerHeight(0, trackHeight);
            layerDrawable.setLayerHeight(1, trackHeight);
            layerDrawable.setLayerHeight(2, trackHeight);
            return layerDrawable;
        } else {
            return null;
        }
    }

    /**
     * -1 for either size skips setSize. isRect picks RECTANGLE with square corners; otherwise
     * OVAL.
     */
    public static GradientDrawable createGradientDrawable(int width, int height, int color, boolean isRect) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        if (width != -1 && height != -1) {
            gradientDrawable.setSize(width, height);
        }

        if (isRect) {
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setCornerRadius(0.0F);
        } else {
            gradientDrawable.setShape(GradientDrawable.OVAL);
        }

        gradientDrawable.setColor(color);
        return gradientDrawable;
    }

    /**
     * StateListDrawable picks the first entry whose state set matches, and the empty set matches
     * any state, so the disabled entry must be added first.
     */
    public static StateListDrawable createStateListDrawable(Drawable normalDrawable, Drawable disabledDrawable) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, disabledDrawable);
        stateListDrawable.addState(new int[0], normalDrawable);
        return stateListDrawable;
    }

    /**
     * Returns null without a normal drawable. Pressed is added before selected, so a view that is
     * both pressed and selected shows the pressed drawable; a null pressed or selected drawable
     * drops that state.
     */
    public static StateListDrawable createPressedSelectedDrawable(Drawable normalDrawable, Drawable pressedDrawable, Drawable selectedDrawable) {
        if (normalDrawable == null) {
            return null;
        } else {
            StateListDrawable stateListDrawable = new StateListDrawable();
            if (pressedDrawable != null) {
                stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
            }

            if (selectedDrawable != null) {
                stateListDrawable.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);
            }

            stateListDrawable.addState(new int[0], normalDrawable);
            return stateListDrawable;
        }
    }

    /**
     * Converts 4 dp to whole pixels, rounding to nearest: density 2.75 gives 11 + 0.5 = 11.5,
     * which truncates to 11.
     */
    public static int getSmallGapPx(Context context) {
        return (int)(4 * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * Draws the drawable at its intrinsic size into a bitmap and wraps it in a
     * RoundedBitmapDrawable with the given radius. A null drawable, or one without a positive
     * intrinsic width and height, leaves the bitmap null when it reaches the factory.
     */
    public static RoundedBitmapDrawable toRoundedBitmapDrawable(Context context, int radius, Drawable drawable) {
        Resources resources = context.getResources();
        Bitmap bitmap = null;
        if (drawable != null) {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            if (width > 0 && height > 0) {
                // Any opacity other than -1 gets ARGB_8888, which keeps transparency; -1 gets
                // RGB_565, which has no alpha channel.
                Bitmap.Config config = drawable.getOpacity() != -1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
                bitmap = Bitmap.createBitmap(width, height, config);
                Canvas canvas = new Canvas(bitmap);
                // setNightMode is called with 0 through reflection. If the method is absent or the
                // call fails, a new Canvas on the same bitmap is used, so drawing still happens.
                try {
                    Canvas.class.getMethod("setNightMode", int.class).invoke(canvas, 0);
                } catch (NoSuchMethodError | Exception e) {
                    canvas = new Canvas(bitmap);
                }
                drawable.setBounds(0, 0, width, height);
                drawable.draw(canvas);
            }
        }

        RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(resources, bitmap);
        roundedDrawable.setCornerRadius(radius);
        return roundedDrawable;
    }

    // Reads the system property through reflection; falls back to "0".
    public static String getLraSupportProperty() {
        // Stays "0" if the class lookup, the method lookup or the call throws; the same value is
        // passed to get as the default for an unset key.
        String result = "0";

        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Object getMethod = systemPropertiesClass.getMethod("get", String.class, String.class);
            result = (String) ((Method) getMethod)
                    .invoke(null,
                            "persist.vivo.support.lra", "0");
        } catch (Exception exceptione) {

        }

        return result;
    }

    /**
     * Looks up each key with the hidden getTargetByName method and calls setFillColor(int) on the
     * result; values must be Integer, since invoke unboxes them. The loop sits inside one try, so
     * the first failure, such as an unknown name yielding null, is logged and all remaining
     * entries are skipped. A drawable that is not a VectorDrawable is only logged.
     */
    public static void applyFillColors(Drawable drawable1, Map colors) {
        if (drawable1 instanceof VectorDrawable) {
            VectorDrawable mdrawable = (VectorDrawable) drawable1;
            try {
                Method methodTarget = VectorDrawable.class.getDeclaredMethod("getTargetByName", String.class);
                methodTarget.setAccessible(true);
                Iterator it = colors.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    Object obj = methodTarget.invoke(mdrawable, (String) entry.getKey());
                    Method targetSetColor = obj.getClass().getDeclaredMethod("setFillColor", new Class[]{Integer.TYPE});
                    targetSetColor.setAccessible(true);
                    targetSetColor.invoke(obj, new Object[]{entry.getValue()});
                }
            } catch (Exception e) {
                VLogUtils.e("VSeekbarUtil", "getSvgAfterFillColor:" + e.getMessage());
            }
        } else {
            VLogUtils.e("VSeekbarUtil", "not VectorDrawable");
        }
    }

    /**
     * Same steps as applyFillColors but calls setStrokeColor. It logs the same tag and message
     * text, so the log alone does not show which of the two failed.
     */
    public static void applyStrokeColors(Drawable drawable, Map colors) {
        if (drawable instanceof VectorDrawable) {
            VectorDrawable mdrawable = (VectorDrawable) drawable;
            try {
                Method methodTarget = VectorDrawable.class.getDeclaredMethod("getTargetByName", String.class);
                methodTarget.setAccessible(true);
                Iterator it = colors.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    Object obj = methodTarget.invoke(mdrawable, (String) entry.getKey());
                    Method targetSetColor = obj.getClass().getDeclaredMethod("setStrokeColor", new Class[]{Integer.TYPE});
                    targetSetColor.setAccessible(true);
                    targetSetColor.invoke(obj, new Object[]{entry.getValue()});
                }
            } catch (Exception e) {
                VLogUtils.e("VSeekbarUtil", "getSvgAfterFillColor:" + e.getMessage());
            }
        } else {
            VLogUtils.e("VSeekbarUtil", "not VectorDrawable");
        }
    }

    /**
     * The vector drawable with the fill of its path targetName set to color, mutated so the colour is not shared.
     * An unknown name leaves the drawable as it is.
     */
    public static Drawable createTintedVectorDrawable(Context context, int drawableRes, String targetName, int color) {
        Drawable drawable = context.getDrawable(drawableRes).mutate();
        HashMap<String, Integer> colors = new HashMap<>();
        // A one-entry map lets applyFillColors do the work; a resource that is not a
        // VectorDrawable comes back unchanged after a log line.
        colors.put(targetName, color);
        applyFillColors(drawable, colors);
        return drawable;
    }
}
