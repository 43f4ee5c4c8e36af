/*
 * The delegate sits behind a WeakReference, so this helper does not keep its badge alive.
 * fontCallback routes font outcomes into changed, which marks the width dirty and asks the
 * delegate to remeasure; after the delegate is collected only the flag is set.
 */
package app.badge;

import android.graphics.Typeface;
import android.text.TextPaint;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import app.textappearance.FontResultCallback;
import app.textappearance.TextAppearance;

/**
 * Holds the paint and text appearance of a badge's text and caches the text's width; when a font
 * arrives later the width is measured again and the delegate told.
 */
public final class BadgeTextHelper {
    /** Told when the text must be measured or drawn again. */
    public interface TextDelegate {
        int[] getState();

        boolean onStateChange(int[] state);

        void onTextSizeChange();
    }

    /** The font callback of a badge text: a loaded font invalidates the measured width. */
    public abstract static class TextFontCallback extends FontResultCallback {
    }

    public final TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    public final WeakReference<TextDelegate> delegateRef;
    public TextAppearance textAppearance;
    public float textWidth;
    /**
     * Starts true because textWidth has not been measured yet.
     */
    public boolean textWidthDirty = true;

    public final TextFontCallback fontCallback = new TextFontCallback() {
        @Override
        public void onFontApplied(@NonNull Typeface fontToApply, boolean fontResolved) {
            // A resolved font is ignored here; only fontResolved false marks the width dirty and
            // tells the delegate.
            if (!fontResolved) {
                changed();
            }
        }

        @Override
        public void onFailed(int errorCode) {
            // A failed load is handled the same way as an unresolved font.
            changed();
        }
    };

    public BadgeTextHelper(TextDelegate delegate) {
        delegateRef = new WeakReference<>(delegate);
    }

    private void changed() {
        textWidthDirty = true;
        // get returns null once the delegate is collected; the dirty flag is set either way.
        TextDelegate delegate = delegateRef.get();
        if (delegate != null) {
            delegate.onTextSizeChange();
        }
    }
}
