/*
 * Bridges an asynchronous ResourcesCompat font load back to a TextAppearance. On success or
 * failure it marks the appearance's font resolved, then forwards the result to the held
 * FontResultCallback.
 */
package app.textappearance;

import android.graphics.Typeface;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

public final class FontRetrievalCallback extends ResourcesCompat.FontCallback {
    public final TextAppearance appearance;
    public final FontResultCallback callback;

    public FontRetrievalCallback(TextAppearance appearance, PaintFontCallback paintFontCallback) {
        this.appearance = appearance;
        this.callback = paintFontCallback;
    }

    @Override
    public final void onFontRetrieved(@NonNull Typeface typeface) {
        TextAppearance textAppearance = this.appearance;
        // Re-applies the appearance's textStyle to the retrieved typeface and stores it as the
        // appearance's font before the callback is notified.
        textAppearance.font = Typeface.create(typeface, textAppearance.textStyle);
        textAppearance.fontResolved = true;
        Typeface font = textAppearance.font;
        this.callback.onFontApplied(font, false);
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        // Setting the flag on failure too makes later loadFont calls return the stored font
        // instead of loading again.
        this.appearance.fontResolved = true;
        this.callback.onFailed(reason);
    }
}
