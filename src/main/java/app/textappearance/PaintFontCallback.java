/*
 * Wraps a badge text callback so each applied font is first set on a TextPaint through
 * TextAppearance.applyToPaint and then forwarded. Failures are forwarded unchanged.
 */
package app.textappearance;

import android.graphics.Typeface;
import android.text.TextPaint;

import androidx.annotation.NonNull;

import app.badge.BadgeTextHelper;

public final class PaintFontCallback extends FontResultCallback {
    public final TextAppearance appearance;
    public final TextPaint paint;
    public final FontResultCallback callback;

    public PaintFontCallback(TextAppearance appearance, TextPaint paint, BadgeTextHelper.TextFontCallback callback) {
        this.appearance = appearance;
        this.paint = paint;
        this.callback = callback;
    }

    @Override
    public final void onFontApplied(@NonNull Typeface typeface, boolean fontResolved) {
        // Painting first means the forwarded callback sees the paint already carrying the
        // typeface, size, letter spacing and faked bold or italic.
        this.appearance.applyToPaint(paint, typeface);
        this.callback.onFontApplied(typeface, fontResolved);
    }

    @Override
    public final void onFailed(int reason) {
        this.callback.onFailed(reason);
    }
}
