/*
 * Gives a RelativeLayout a seekbar-style API while storing only a ROM version. Each constructor
 * calls getMergedRomVersion with its context, discarding the result, and then stores
 * getCurrentRomVersion in romVersion. setVigourStyle checks that value, and the other members keep
 * no child view or listener.
 */
package com.torviria.widget.vgearseekbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;

import com.torviria.core.utils.VRomVersionUtils;

public class VProgressSeekbarCompat extends RelativeLayout {
    /**
     * Set in every constructor after getMergedRomVersion has been called with the context; the
     * current ROM version, not the merged one, is what gets stored.
     */
    public float romVersion;

    public interface ProgressChangeListener {
    }

    public interface ProgressToastListener {
    }

    /**
     * Only reads the ROM version; no child view is created here.
     */
    public VProgressSeekbarCompat(Context context) {
        super(context);
        VRomVersionUtils.getMergedRomVersion(context);
        this.romVersion = VRomVersionUtils.getCurrentRomVersion();
    }

    public int getProgress() {
        throw null;
    }

    /**
     * Returns null, since no inner ProgressBar is ever held.
     */
    public ProgressBar getProgressBar() {
        return null;
    }

    public Drawable getThumb() {
        throw null;
    }

    public int getThumbOffset() {
        throw null;
    }

    public void setCustomAnchor(ViewGroup viewGroup) {
    }

    public void setFollowSystemColor(boolean followSystemColor) {
    }

    public void setOnSeekBarChangeListener(ProgressChangeListener progressChangeListener) {
        throw null;
    }

    public void setProgress(int progress) {
        throw null;
    }

    public void setThumb(Drawable drawable) {
        throw null;
    }

    public void setThumbColor(@ColorRes int colorRes) {
    }

    public void setThumbColorInt(@ColorInt int color) {
    }

    public void setThumbOffset(int thumbOffset) {
        throw null;
    }

    public void setTickProgress(int[] tickProgress) {
    }

    public void setToastColor(@ColorInt int color) {
    }

    public void setToastListener(ProgressToastListener progressToastListener) {
    }

    public void setToastTextColor(@ColorInt int color) {
    }

    /**
     * Below ROM version 13.0 it returns at once. At or above it, any exception inside the try is
     * caught, so the call does not throw.
     */
    public void setVigourStyle(boolean vigourStyle) {
        if (this.romVersion >= 13.0f) {
            try {
                throw null;
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Same setup as the one-argument constructor, but also passes the attributes to
     * RelativeLayout.
     */
    public VProgressSeekbarCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        VRomVersionUtils.getMergedRomVersion(context);
        this.romVersion = VRomVersionUtils.getCurrentRomVersion();
    }

    /**
     * Same setup again, with the default style attribute also passed to RelativeLayout.
     */
    public VProgressSeekbarCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        VRomVersionUtils.getMergedRomVersion(context);
        this.romVersion = VRomVersionUtils.getCurrentRomVersion();
    }
}
