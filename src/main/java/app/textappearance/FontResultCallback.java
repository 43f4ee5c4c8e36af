package app.textappearance;

import android.graphics.Typeface;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

/**
 * A callback used for async fetch in {@link TextAppearance#applyFont}.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class FontResultCallback {

    /**
     * Called when font has been fetch/created.
     *
     * @param fontToApply The loaded font.
     * @param fontResolved Specify if the font is the final to use. The font may be provisional, so
     *     we should not stop attempting to load it.
     */
    public abstract void onFontApplied(@NonNull Typeface fontToApply, boolean fontResolved);

    /**
     * Called if the font resource is not found, such asynchronous load has failed.
     *
     * @param errorCode The error code of the failure.
     */
    public abstract void onFailed(int errorCode);
}
