/*
 * Extends EditText so that its text cursor, selection handles and highlight color follow a theme
 * or system color, and so that a GradientDrawable background gets a corner radius from a fillet
 * level. Each constructor ends in init. init reads the follow-system flags and posts a delayed
 * task that applies the radius and calls VThemeIconUtils.setSystemColorOS4, passing this view as
 * the ISystemColorRom14 receiver. The four overridden color callbacks hand a color to
 * applyColorStyle. The overridden setters record in styleState which attributes the caller set,
 * and onConfigurationChanged uses that record to reload resources before it reapplies the radius
 * and color.
 */
package com.torviria.widget.edittext;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.EditText;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;

import styling.EditTextStyleState;

public class VEditText extends EditText implements VThemeIconUtils.ISystemColorRom14 {
    /**
     * Passed as defStyle by the two-argument constructor. It is assigned 0 in the static
     * initializer at the end of the class.
     */
    public static final int DEFAULT_STYLE;
    public final Context context;
    /**
     * Holds the attribute values and their userSet flags. The overridden setters raise the flags.
     * onConfigurationChanged reads the flags and clears them, and applyColorStyle checks
     * highlightColor.userSet.
     */
    public final EditTextStyleState styleState = new EditTextStyleState(this);
    /**
     * Both flags are read from VThemeIconUtils in init. After that they change only through
     * setFollowSystemColor and setFollowSystemFillet.
     */
    public boolean followSystemColor;
    public boolean followSystemFillet;
    /**
     * Default color of the last list used to tint the cursor. It starts at 0, so the first call
     * with any other color tints the cursor, and repeated calls with the same color skip the
     * re-tint.
     */
    public int lastDefaultColor;

    /**
     * Reads no attributes, so styleState keeps the state EditTextStyleState is constructed with.
     */
    public VEditText(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public VEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Uses DEFAULT_STYLE, which is 0, as the default style attribute.
        styleState.readAttributes(context, attrs, DEFAULT_STYLE);
        this.context = context;
        init();
    }

    public VEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        styleState.readAttributes(context, attrs, defStyle);
        this.context = context;
        init();
    }

    /**
     * Maps a fillet level to a corner radius: 0 gives 3dp, 2 gives 11dp, 3 gives 15dp, and any
     * other value, including 1, gives 8dp. Only a GradientDrawable background is changed; any
     * other background keeps its own corners.
     */
    private void setFillet(int filletLevel) {
        float pxRadius;
        switch (filletLevel) {
            case 0:
                pxRadius = VResUtils.dp2Px(3);
                break;
            case 2:
                pxRadius = VResUtils.dp2Px(11);
                break;
            case 3:
                pxRadius = VResUtils.dp2Px(15);
                break;
            default:
                pxRadius = VResUtils.dp2Px(8);
                break;
        }
        if (getBackground() instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) getBackground();
            if (gradientDrawable != null) {
                gradientDrawable.setCornerRadius(pxRadius);
                gradientDrawable.invalidateSelf();
            }
        }
    }

    /**
     * Uses level 1, which falls through to 8dp, unless the view follows the system fillet. In that
     * case the system level is read again on every call.
     */
    public final void refreshFillet() {
        setFillet(this.followSystemFillet ? VThemeIconUtils.getSystemFilletLevel() : 1);
    }

    /**
     * Called last by every constructor, after styleState and context are in place.
     */
    public final void init() {
        VLogUtils.d("vedittext_4.1.0.1", "init");
        VReflectionUtils.setNightMode(this, 0);
        this.followSystemFillet = VThemeIconUtils.getFollowSystemFillet();
        this.followSystemColor = VThemeIconUtils.getFollowSystemColor();
        // Radius and color are applied after a 100 ms delay instead of inline. The task reads
        // followSystemColor when it runs, so a setFollowSystemColor call made before then changes
        // the value it passes.
        postDelayed(new Runnable() {
            @Override
            public final void run() {
                VEditText.this.refreshFillet();
                VThemeIconUtils.setSystemColorOS4(VEditText.this.context, VEditText.this.followSystemColor, VEditText.this);
            }
        }, 100L);
    }

    @Override
    public final void setViewDefaultColor() {
        applyColorStyle(ColorStateList.valueOf(VThemeIconUtils.getThemeMainColor(this.context)), PorterDuff.Mode.SRC_IN, true);
    }

    /**
     * Tints the cursor and the selection handles with mainColor. It also sets the highlight color
     * unless that color is too close to the text color, or unless it is a default color and the
     * caller has already set a highlight.
     */
    public final void applyColorStyle(ColorStateList mainColor, PorterDuff.Mode mode, boolean isDefaultColor) {
        ColorStateList colorStateList = mainColor;
        PorterDuff.Mode tintMode = mode;
        // The cursor is re-tinted only when the color differs from the last one used.
        // setTextCursorDrawable here goes through the override, so it also marks textCursor as
        // user-set.
        if (colorStateList == null || colorStateList.getDefaultColor() != this.lastDefaultColor) {
            setTextCursorDrawable(VViewUtils.tintDrawableColor(getTextCursorDrawable(), colorStateList, tintMode));
            this.lastDefaultColor = colorStateList == null ? -1 : colorStateList.getDefaultColor();
        }
        int highlightColor = mainColor.getDefaultColor();
        int textColor = getCurrentTextColor();
        // Example: a black highlight (0,0,0) against text (20,20,20) gives a distance of
        // sqrt(1200) ≈ 34.6, so the highlight is skipped. Against text (30,30,30) it gives
        // sqrt(2700) ≈ 52.0, which is above 50, so the highlight is applied.
        int h1r = Color.red(highlightColor);
        int h1g = Color.green(highlightColor);
        int h1b = Color.blue(highlightColor);
        int t1r = Color.red(textColor);
        int t1g = Color.green(textColor);
        int t1b = Color.blue(textColor);
        // Skip the highlight when its RGB distance to the text color is too small to be readable
        if (Math.sqrt(Math.pow((t1r - h1r), 2.0) + Math.pow((t1g - h1g), 2.0) + Math.pow((t1b - h1b), 2.0)) <= 50.0) {
            VLogUtils.w("vedittext_4.1.0.1", "setEditTextStyle(), highlight similar to textColor, highlight:" + Integer.toHexString(mainColor.getDefaultColor()) + ", textColor:" + Integer.toHexString(getCurrentTextColor()));
        } else if (isDefaultColor && this.styleState.highlightColor.userSet) {
            VLogUtils.w("vedittext_4.1.0.1", "setEditTextStyle(), highlight color is set by user!");
        } else {
            // Calls super so that a theme color is not recorded as a user-set highlight, which
            // would make later default colors be skipped.
            super.setHighlightColor(mainColor.getDefaultColor());
        }
        Drawable lDrawable = getTextSelectHandleLeft();
        Drawable rDrawable = getTextSelectHandleRight();
        Drawable mDrawable = getTextSelectHandle();
        // A handle is tinted only if the view currently has one. These setters are not overridden
        // and raise no flags.
        if (lDrawable != null) {
            setTextSelectHandleLeft(VViewUtils.tintDrawableColor(lDrawable, colorStateList, tintMode));
        }
        if (rDrawable != null) {
            setTextSelectHandleRight(VViewUtils.tintDrawableColor(rDrawable, colorStateList, tintMode));
        }
        if (mDrawable != null) {
            setTextSelectHandle(VViewUtils.tintDrawableColor(mDrawable, colorStateList, tintMode));
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EditTextStyleState state = this.styleState;
        EditTextStyleState.AttrState background = state.background;
        VEditText editText = state.editText;
        // needsReload decides separately for each attribute. Each setter below is an override that
        // sets userSet to true, so the flag is cleared straight after, which keeps a resource
        // reload from counting as a change made by the caller.
        if (background.needsReload()) {
            editText.setBackground(editText.getContext().getDrawable(background.value));
            background.userSet = false;
        }
        EditTextStyleState.AttrState textColor = state.textColor;
        if (textColor.needsReload()) {
            editText.setTextColor(editText.getContext().getColorStateList(textColor.value));
            textColor.userSet = false;
        }
        EditTextStyleState.AttrState hintTextColor = state.hintTextColor;
        if (hintTextColor.needsReload()) {
            editText.setHintTextColor(editText.getContext().getColorStateList(hintTextColor.value));
            hintTextColor.userSet = false;
        }
        EditTextStyleState.AttrState highlightColor = state.highlightColor;
        if (highlightColor.needsReload()) {
            // highlightColor.value is used as a color int directly, while the other entries are
            // resolved as resource ids through the context.
            editText.setHighlightColor(highlightColor.value);
            highlightColor.userSet = false;
        }
        EditTextStyleState.AttrState textCursor = state.textCursor;
        if (textCursor.needsReload()) {
            editText.setTextCursorDrawable(textCursor.value);
            textCursor.userSet = false;
        }
        // Radius and system color are applied after the reloads, so the corner radius lands on a
        // newly loaded background.
        refreshFillet();
        VThemeIconUtils.setSystemColorOS4(this.context, this.followSystemColor, this);
    }

    @Override
    public void setBackground(Drawable background) {
        super.setBackground(background);
        EditTextStyleState state = this.styleState;
        // Called from the super constructor before the field is initialized
        if (state != null) {
            // An explicitly set drawable replaces the attribute resource; it is marked as
            // user-set.
            state.background.userSet = true;
        }
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        EditTextStyleState state = this.styleState;
        if (state != null) {
            state.textColor.userSet = true;
        }
    }

    @Override
    public void setTextColor(ColorStateList colors) {
        super.setTextColor(colors);
        EditTextStyleState state = this.styleState;
        if (state != null) {
            state.textColor.userSet = true;
        }
    }

    @Override
    public void setHighlightColor(int color) {
        super.setHighlightColor(color);
        EditTextStyleState state = this.styleState;
        if (state != null) {
            state.highlightColor.userSet = true;
        }
    }

    @Override
    public void setTextCursorDrawable(Drawable textCursorDrawable) {
        super.setTextCursorDrawable(textCursorDrawable);
        EditTextStyleState state = this.styleState;
        if (state != null) {
            state.textCursor.userSet = true;
        }
    }

    /**
     * Reapplies the system color at once, but only when the flag actually changes.
     */
    public void setFollowSystemColor(boolean follow) {
        if (this.followSystemColor != follow) {
            this.followSystemColor = follow;
            VThemeIconUtils.setSystemColorOS4(this.context, follow, this);
        }
    }

    /**
     * Recomputes the radius only when the flag actually changes.
     */
    public void setFollowSystemFillet(boolean follow) {
        if (this.followSystemFillet != follow) {
            this.followSystemFillet = follow;
            refreshFillet();
        }
    }

    @Override
    public void setSystemColorRom13AndLess(float version) {
        int systemColor = VThemeIconUtils.getSystemPrimaryColor();
        if (systemColor != -1) {
            applyColorStyle(ColorStateList.valueOf(systemColor), PorterDuff.Mode.SRC_IN, false);
        }
    }

    @Override
    public void setSystemColorNightModeRom14(int[] systemColorArr) {
        applyColorStyle(ColorStateList.valueOf(systemColorArr[1]), PorterDuff.Mode.SRC_IN, false);
    }

    @Override
    public void setSystemColorByDayModeRom14(int[] systemColorArr) {
        applyColorStyle(ColorStateList.valueOf(systemColorArr[2]), PorterDuff.Mode.SRC_IN, false);
    }

    static {
        DEFAULT_STYLE = 0;
    }
}
