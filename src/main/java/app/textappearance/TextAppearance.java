package app.textappearance;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;

import androidx.annotation.FontRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.StyleRes;
import androidx.annotation.VisibleForTesting;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.TypefaceCompat;

import com.torviria.core.utils.VLogUtils;
import com.torviria.widget.vbadgedrawable.R;

import app.badge.BadgeTextHelper;

/**
 * Provide text appearance.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class TextAppearance {
    /**
     * Apply the font to the paint. If the font resource is not cached yet, a fallback typeface is
     * applied first and the font is requested asynchronously.
     *
     * @param context Context to request font with.
     * @param paint Paint instance to apply typeface and font styles on.
     * @param callback The callback called when the asynchronous loading is finished or failed.
     */
    public final void applyFont(@NonNull Context context, @NonNull TextPaint paint, @NonNull BadgeTextHelper.TextFontCallback callback) {
        Typeface cachedFont;
        // Resource id 0 means no font resource, so the cache is not queried.
        if (this.fontFamilyRes != 0) {
            cachedFont = TypefaceCompat.findFromCache(context.getResources(), this.fontFamilyRes, Typeface.NORMAL);
        } else cachedFont = null;
        if (cachedFont != null) {
            // Cache hit: loadFont resolves synchronously and the callback is never invoked on this
            // path.
            applyToPaint(paint, this.loadFont(context));
        } else {
            // Cache miss: the paint gets a fallback from the family name or typeface attribute
            // right away, so text can draw while the real font loads.
            this.updateTypeface();
            this.applyToPaint(paint, this.font);
            PaintFontCallback paintFontCallback = new PaintFontCallback(this, paint, callback);
            // The cache is checked a second time before an async request is made.
            if (this.fontFamilyRes != 0) {
                cachedFont = TypefaceCompat.findFromCache(context.getResources(), this.fontFamilyRes, Typeface.NORMAL);
            } else cachedFont = null;
            if (cachedFont != null) this.loadFont(context);
            else this.updateTypeface();
            // Without a font resource the fallback is final.
            if (this.fontFamilyRes == 0) this.fontResolved = true;
            if (this.fontResolved) {
                paintFontCallback.onFontApplied(this.font, true);
            } else {
                try {
                    // A null handler delivers the result on the main thread.
                    ResourcesCompat.getFont(context, this.fontFamilyRes, new FontRetrievalCallback(this, paintFontCallback), null);
                } catch (Resources.NotFoundException e) {
                    // Every failure marks the font resolved so loadFont keeps the fallback; 1 is
                    // reported for a missing resource, -3 for any other exception.
                    this.fontResolved = true;
                    paintFontCallback.onFailed(1);
                } catch (Exception e) {
                    VLogUtils.e("VTextAppearance", "Error loading font " + this.fontFamilyName, e);
                    this.fontResolved = true;
                    paintFontCallback.onFailed(-3);
                }
            }
        }
    }

    /**
     * Apply the typeface, text size and letter spacing to the given Paint object. Bold and italic
     * styles that the typeface doesn't provide are faked on the paint.
     *
     * @param paint Paint instance to apply typeface and font styles on.
     * @param typefaceToApply Typeface to set on the paint.
     */
    public final void applyToPaint(@NonNull TextPaint paint, @NonNull Typeface typefaceToApply) {
        paint.setTypeface(typefaceToApply);
        // Only style bits the typeface lacks are faked. Example: textStyle 3 (bold italic) on a
        // bold typeface (style 1) gives 2, so only the skew is applied.
        int fakeStyle = this.textStyle & ~typefaceToApply.getStyle();
        boolean fakeBold = (fakeStyle & Typeface.BOLD) != 0;
        // Always set, so fake bold or skew left by an earlier call is cleared.
        paint.setFakeBoldText(fakeBold);
        float skewX = (fakeStyle & Typeface.ITALIC) != 0 ? -0.25F : 0.0F;
        paint.setTextSkewX(skewX);
        paint.setTextSize(textSize);
        // Without the attribute the paint keeps its current spacing.
        if (hasLetterSpacing) paint.setLetterSpacing(letterSpacing);
    }

    /**
     * Resolve {@link #font} if it isn't set yet, from the font family name or else from the
     * typeface attribute.
     */
    public void updateTypeface() {
        // An already set font is never replaced, so calling this before loadFont fixes the
        // fallback only.
        if (font == null) {
            if (fontFamilyName != null) font = Typeface.create(fontFamilyName, textStyle);
        }

        // typefaceStyle defaults to 1, so an appearance with no typeface attribute gets sans
        // serif.
        if (font == null) {
            // android:typeface values: 1 sans, 2 serif, 3 monospace
            switch(typefaceStyle) {
                case 1:
                    font = Typeface.SANS_SERIF;
                    break;
                case 2:
                    font = Typeface.SERIF;
                    break;
                case 3:
                    font = Typeface.MONOSPACE;
                    break;
                default:
                    font = Typeface.DEFAULT;
                    break;
            }
            font = Typeface.create(font, textStyle);
        }
    }

    /**
     * Get the resolved font. Will be non-{@code null} when {@link #fontResolved} is set {@code
     * true}, as a signal of when to stop asking for it.
     *
     * <p>The font is loaded synchronously with {@link ResourcesCompat#getFont(Context, int)}.
     *
     * @param context to load the font with
     * @return the loaded font
     */
    @NonNull
    @VisibleForTesting
    public final Typeface loadFont(@NonNull Context context) {
        // Once resolved, the stored font is returned without touching resources again.
        if (fontResolved) {
            return font;
        }
        // A restricted context skips resource loading and goes straight to the fallback.
        if (!context.isRestricted()) {
            try {
                font = ResourcesCompat.getFont(context, fontFamilyRes);
                if (font != null) {
                    font = Typeface.create(font, textStyle);
                }
            } catch (UnsupportedOperationException | Resources.NotFoundException ignored) {
                // Falls back to the typeface resolved below.
            } catch (Exception e) {
                VLogUtils.e("VTextAppearance", "Error loading font " + fontFamilyName, e);
            }
        }
        // Fills in the fallback only if loading left font null; a loaded font is kept.
        updateTypeface();
        // Set even after a failed load, so the fallback becomes final.
        fontResolved = true;
        return font;
    }

    public TextAppearance(@NonNull Context context, @StyleRes int id) {
        TypedArray a = context.obtainStyledAttributes(id, R.styleable.VBadgeTextAppearance);
        textSize = a.getDimension(R.styleable.VBadgeTextAppearance_android_textSize, 0.0F);
        textColor =
                TypedArrayColors.resolveColorStateList(
                        context, a, R.styleable.VBadgeTextAppearance_android_textColor);

        // A missing or unresolved text color falls back to the library's default color.
        if (textColor == null) {
            textColor = context.getColorStateList(R.color.torviria_badgedrawable_textcolor_rom13_5);
        }

        TypedArrayColors.resolveColorStateList(
                context, a, R.styleable.VBadgeTextAppearance_android_textColorHint);
        TypedArrayColors.resolveColorStateList(
                context, a, R.styleable.VBadgeTextAppearance_android_textColorLink);
        textStyle = a.getInt(R.styleable.VBadgeTextAppearance_android_textStyle, Typeface.NORMAL);
        typefaceStyle = a.getInt(R.styleable.VBadgeTextAppearance_android_typeface, 1);
        int fontFamilyIndex = R.styleable.VBadgeTextAppearance_android_fontFamily;
        a.hasValue(fontFamilyIndex);
        // fontFamily may be a resource reference or a family name string; both forms are read.
        fontFamilyRes = a.getResourceId(fontFamilyIndex, 0);
        fontFamilyName = a.getString(fontFamilyIndex);
        a.getBoolean(
                R.styleable.VBadgeTextAppearance_android_textAllCaps,
                false);
        shadowColor =
                TypedArrayColors.resolveColorStateList(
                        context, a, R.styleable.VBadgeTextAppearance_android_shadowColor);
        shadowDx =
                a.getFloat(
                        R.styleable.VBadgeTextAppearance_android_shadowDx, 0.0F);
        shadowDy =
                a.getFloat(
                        R.styleable.VBadgeTextAppearance_android_shadowDy, 0.0F);
        shadowRadius =
                a.getFloat(
                        R.styleable.VBadgeTextAppearance_android_shadowRadius, 0.0F);
        int letterSpacingIndex = R.styleable.VBadgeTextAppearance_android_letterSpacing;
        // Distinguishes an explicit spacing of 0 from no attribute at all.
        hasLetterSpacing = a.hasValue(letterSpacingIndex);
        letterSpacing = a.getFloat(letterSpacingIndex, 0.0F);
        a.recycle();
    }

    public float textSize;
    @Nullable
    public ColorStateList textColor;
    @Nullable
    public final String fontFamilyName;
    @FontRes
    public final int fontFamilyRes;
    /**
     * Null until updateTypeface or loadFont runs.
     */
    public Typeface font;
    public final int textStyle;
    public final int typefaceStyle;
    @Nullable
    public final ColorStateList shadowColor;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;
    public final boolean hasLetterSpacing;
    public final float letterSpacing;

    /**
     * Once true, loadFont returns font unchanged.
     */
    public boolean fontResolved = false;
}
