/*
 * Draws a badge, either a small dot or a rounded pill that holds a count, and places it against an
 * anchor view. The constructor sets up the text paint from a text appearance and loads VBadgeState
 * from an XML resource. Setters write each value into both overridingState and currentState, then
 * call updateBadgeCoordinates or invalidateSelf. updateBadgeCoordinates turns the anchor's
 * rectangle, the gravity, the offsets and the layout direction into a center and half-extents,
 * then into badgeBounds and the corner sizes of the inner shape drawable. draw paints that shape
 * and centers the formatted number on it. Nothing is placed until attachToAnchor has stored an
 * anchor view.
 */
package com.torviria.widget.vbadgedrawable;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.annotation.StyleRes;
import androidx.annotation.XmlRes;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.widget.vbadgedrawable.shape.ShapeAppearanceModel;
import com.torviria.widget.vbadgedrawable.shape.VMaterialShapeDrawable;

import app.badge.anim.BadgeUtils;

import app.textappearance.FontResultCallback;
import app.textappearance.TextAppearance;

import text.TextDrawableHelper;

import corner.AbsoluteCornerSize;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;

/**
 * VBadgeDrawable是一个Drawable类，可用来绘制Badge。
 */
@SuppressLint({"RestrictedApi", "UnsafeOptInUsageError"})
public class VBadgeDrawable extends Drawable implements TextDrawableHelper.TextDelegate, ViewTreeObserver.OnWindowFocusChangeListener, View.OnLayoutChangeListener {

    @StyleRes
    public static final int DEFAULT_STYLE = R.style.TorviRia_VBadgeDrawable_Style_Rom13_5;


    @AttrRes
    public static final int DEFAULT_STYLE_ATTR = R.attr.vbadgeStyle;


    // The context is held weakly, so it may be collected. When it is gone, layout returns early
    // and the overflow text becomes empty.
    @NonNull
    public final WeakReference<Context> contextRef;
    @NonNull
    public final VMaterialShapeDrawable shapeDrawable;
    @NonNull
    public final TextDrawableHelper textDrawableHelper;
    // Pixel bounds of the badge, in the anchor parent's coordinates when a parent is set. They are
    // also the intrinsic size, which stays 0 until coordinates have been computed against an
    // anchor.
    @NonNull
    public final Rect badgeBounds;
    // Largest count shown in full. It is derived from maxCharacterCount, and larger counts switch
    // to the overflow suffix text.
    public int maxBadgeNumber;
    // The width and height are half-extents around the center, not full sizes. The bounds span
    // center ± width and center ± height.
    public float badgeRadius, badgeCenterX, badgeCenterY, badgeHeight, badgeWidth;
    // Both anchor references are weak. When the view is gone, coordinate updates and auto-coloring
    // silently do nothing.
    @Nullable
    public WeakReference<View> anchorViewRef;
    @Nullable
    public WeakReference<ViewGroup> anchorParentRef;
    @NonNull
    public final VBadgeState badgeState;
    // When true, draw recomputes coordinates and scales the canvas by the state's scale around the
    // badge center.
    public boolean scaleEnabled;
    public final Paint backgroundPaint;
    // Last night-mode bits seen by invalidateSelf. A change in these bits triggers a background
    // color recomputation.
    public int lastUiMode = 0;
    // When true, invalidateSelf may replace the background color after a night-mode change.
    // Passing false to setBackgroundColor turns this off.
    public boolean mAutoColor = true;

    /**
     * Constructs a new VBadgeDrawable.
     **/
    public VBadgeDrawable(@NonNull Context context, @XmlRes int savedState) {
        VLogUtils.d("VBadgeDrawable", "VBadgeDrawable: vbadgedrawable_4.1.0.3-周四 上午 2023-12-14 10:28:09.531 CST +0800");
        contextRef = new WeakReference<>(context);
        badgeBounds = new Rect();
        shapeDrawable = new VMaterialShapeDrawable();
        textDrawableHelper = new TextDrawableHelper(this);
        TextPaint textPaint = textDrawableHelper.textPaint;
        // Center alignment lets draw pass badgeCenterX straight to drawText as the horizontal text
        // position.
        textPaint.setTextAlign(Paint.Align.CENTER);
        int textAppearanceResId = R.style.TorviRia_VBadgeDrawable_TextApperance_Rom13_5;
        Context appearanceContext = contextRef.get();
        if (appearanceContext != null) {
            TextAppearance textAppearance = new TextAppearance(appearanceContext, textAppearanceResId);
            if (textDrawableHelper.textAppearance != textAppearance) {
                Context helperContext = contextRef.get();
                if (helperContext != null) {
                    if (textDrawableHelper.textAppearance != textAppearance) {
                        textDrawableHelper.textAppearance = textAppearance;
                        FontResultCallback fontCallback = textDrawableHelper.fontCallback;
                        // The measure state is applied once before the paint's drawableState is
                        // taken from the delegate, which is this drawable. It is applied again
                        // afterwards, so state-dependent values use the updated state.
                        textAppearance.updateMeasureState(helperContext, textPaint, fontCallback);
                        TextDrawableHelper.TextDelegate delegate = textDrawableHelper.delegateRef.get();
                        if (delegate != null) {
                            textPaint.drawableState = delegate.getState();
                        }
                        textAppearance.updateMeasureState(helperContext, textPaint, fontCallback);
                        ColorStateList textColor = textAppearance.textColor;
                        textPaint.setColor(textColor != null ? textColor.getColorForState(textPaint.drawableState, textColor.getDefaultColor()) : Color.BLACK);
                        ColorStateList shadowColor = textAppearance.shadowColor;
                        int shadowColorValue = shadowColor != null ? shadowColor.getColorForState(textPaint.drawableState, shadowColor.getDefaultColor()) : 0;
                        textPaint.setShadowLayer(textAppearance.shadowRadius, textAppearance.shadowDx, textAppearance.shadowDy, shadowColorValue);
                        // Marks the cached text width stale, so the next layout measures again
                        // with the new font and size.
                        textDrawableHelper.textWidthDirty = true;
                        TextDrawableHelper.TextDelegate textDelegate = textDrawableHelper.delegateRef.get();
                        if (textDelegate != null) {
                            textDelegate.onTextSizeChange();
                            textDelegate.onStateChange(textDelegate.getState());
                        }
                    }
                    // The anchor is never set this early, so this call returns at its anchor
                    // check.
                    updateBadgeCoordinates();
                }
            }
        }
        // The badge state is loaded after the text setup. Everything below reads currentState, so
        // it must exist first.
        badgeState = new VBadgeState(context, savedState);
        backgroundPaint = new Paint();
        VBadgeState.State currentState = badgeState.currentState;
        backgroundPaint.setColor(currentState.backgroundColor.intValue());
        backgroundPaint.setAntiAlias(true);
        // Example: maxCharacterCount 4 gives 10^3 - 1 = 999, so 1000 and above shows the overflow
        // text. A count of 1 gives 10^0 - 1 = 0.
        maxBadgeNumber = (int) Math.pow(10.0, currentState.maxCharacterCount - 1.0) - 1;
        textDrawableHelper.textWidthDirty = true;
        updateBadgeCoordinates();
        invalidateSelf();
        textDrawableHelper.textWidthDirty = true;
        updateBadgeCoordinates();
        invalidateSelf();
        textPaint.setAlpha(getAlpha());
        shapeDrawable.setAlpha(getAlpha());
        invalidateSelf();
        updateBackgroundColor();
        textPaint.setColor(currentState.badgeTextColor.intValue());
        invalidateSelf();
        // Inside the constructor no anchor has been stored yet, so connectToAnchor does nothing
        // here.
        connectToAnchor();
        updateBadgeCoordinates();
        // Applies the initial visibility without restarting any animation, because restart is
        // false.
        setVisible(currentState.isVisible, false);
        // initializes BadgeUtils
        Interpolator interpolator = BadgeUtils.DEFAULT_INTERPOLATOR;
    }

    public final void connectToAnchor() {
        if (anchorViewRef != null && anchorViewRef.get() != null) {
            View anchorView = anchorViewRef.get();
            attachToAnchor(anchorView, anchorParentRef != null ? anchorParentRef.get() : null);
        }
    }

    @NonNull
    public final String getBadgeText() {
        // Counts up to the maximum are formatted with the state's locale, so digit grouping and
        // numerals follow that locale.
        if (getNumber() <= maxBadgeNumber) {
            return NumberFormat.getInstance(badgeState.currentState.numberLocale).format((long) getNumber());
        }
        Context context = contextRef.get();
        // The suffix string resource is formatted with the maximum and "+". For example, with max
        // 99 and 150 unread, the output shows 99 with a plus sign.
        return context == null ? "" : String.format(badgeState.currentState.numberLocale, context.getString(R.string.torviria_vbadgedrawable_max_number_suffix_rom14_0), maxBadgeNumber, "+");
    }

    public final int getNumber() {
        // Without a number the count is 0. Layout and text treat that like a dot.
        return badgeState.hasNumber() ? badgeState.currentState.number : 0;
    }

    @Override
    public final void draw(@NonNull Canvas canvas) {
        // The host's bounds only gate drawing. The badge itself is painted at badgeBounds, not at
        // getBounds().
        if (getBounds().isEmpty() || getAlpha() == 0 || !isVisible()) {
            return;
        }

        int saveCount = canvas.save();
        // Coordinates are refreshed first so the scale pivots on the current badge center. The
        // restore below undoes the scale for later drawing on the canvas.
        if (scaleEnabled) {
            updateBadgeCoordinates();
            RectF bounds = new RectF();
            bounds.set(badgeBounds);
            canvas.scale(badgeState.currentState.scale, badgeState.currentState.scale, bounds.centerX(), bounds.centerY());
        }

        // Draw the badge background
        shapeDrawable.draw(canvas);

        // Draw the badge text, if appropriate
        if (badgeState.hasNumber()) {
            Rect textBounds = new Rect();
            String badgeText = getBadgeText();
            Paint textPaint = textDrawableHelper.textPaint;
            textPaint.getTextBounds(badgeText, 0, badgeText.length(), textBounds);
            // The integer half of the text height lowers the baseline so the glyphs sit centered.
            // Example: center 10 and text height 9 give baseline 10 + 4 - 2 = 12.
            canvas.drawText(badgeText, badgeCenterX, badgeCenterY + textBounds.height() / 2 - 2, textPaint);
        }
        canvas.restoreToCount(saveCount);
    }

    @Override
    public final int getAlpha() {
        return badgeState.currentState.alpha;
    }

    @Override
    public final void setAlpha(@IntRange(from = 0, to = 255) int alpha) {
        // Writing to both states keeps the override and the effective value in step. The text
        // paint and the shape then both take the new alpha.
        badgeState.overridingState.alpha = alpha;
        badgeState.currentState.alpha = alpha;
        textDrawableHelper.textPaint.setAlpha(getAlpha());
        shapeDrawable.setAlpha(getAlpha());
        invalidateSelf();
    }

    @Override
    public final void setColorFilter(ColorFilter cf) {
        // Color filters are ignored.
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public final void setBackgroundColor(@ColorInt int backgroundColor, boolean autoColor) {
        // The flag is stored before the color is applied. The invalidation inside
        // updateBackgroundColor then sees the new auto-color setting.
        mAutoColor = autoColor;
        badgeState.overridingState.backgroundColor = backgroundColor;
        badgeState.currentState.backgroundColor = backgroundColor;
        updateBackgroundColor();
        backgroundPaint.setColor(backgroundColor);
    }

    public final void setScale(float scale) {
        badgeState.overridingState.scale = scale;
        badgeState.currentState.scale = scale;
        invalidateSelf();
    }

    @Nullable
    public final ViewGroup getAnchorParent() {
        if (anchorParentRef != null) {
            return anchorParentRef.get();
        }
        return null;
    }

    @Override
    public final int getIntrinsicWidth() {
        // Reports the badge size, not the host bounds, and is 0 before the first successful
        // layout.
        return badgeBounds.width();
    }

    @Override
    public final int getIntrinsicHeight() {
        return badgeBounds.height();
    }

    public final void updateBackgroundColor() {
        // The solid color becomes the shape's fill. Notifying a state change makes the shape pick
        // up the new fill before it repaints.
        ColorStateList backgroundColor = ColorStateList.valueOf(badgeState.currentState.backgroundColor);
        VMaterialShapeDrawable.DrawableState drawableState = shapeDrawable.drawableState;
        ColorStateList fillColor = drawableState.fillColor;
        if (fillColor != backgroundColor) {
            if (fillColor != backgroundColor) {
                drawableState.fillColor = backgroundColor;
                shapeDrawable.onStateChange(shapeDrawable.getState());
            }
            invalidateSelf();
        }
    }

    @Override
    public final void invalidateSelf() {
        super.invalidateSelf();
        if (mAutoColor) {
            View anchorView = anchorViewRef != null ? anchorViewRef.get() : null;
            if (anchorView == null) {
                return;
            }
            // Only the night-mode bits of uiMode are compared, so other configuration changes do
            // not trigger a recolor.
            int uiMode = anchorView.getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            // lastUiMode is updated before recoloring. The nested invalidateSelf reached through
            // setBackgroundColor then finds no change and stops instead of looping.
            if (lastUiMode != uiMode) {
                lastUiMode = uiMode;
                int curBackgroundColor = badgeState.currentState.backgroundColor;
                int badgeType = badgeState.currentState.badgeType;
                int newBgColor;
                // types 1, 10 and 11 use red, type 0 uses blue, others keep their color
                if (badgeType == 1 || badgeType == 10 || badgeType == 11) {
                    newBgColor = VResUtils.getColor(anchorView.getContext(), R.color.torviria_badgedrawable_colortype_red_rom13_5);
                } else if (badgeType == 0) {
                    newBgColor = VResUtils.getColor(anchorView.getContext(), R.color.torviria_badgedrawable_colortype_blue_rom13_5);
                } else {
                    return;
                }
                // The new color is applied with auto-color kept on, and only when it differs,
                // which avoids needless invalidation.
                if (newBgColor != curBackgroundColor) {
                    setBackgroundColor(newBgColor, true);
                }
            }
        }
    }

    @Override
    public final boolean isStateful() {
        return false;
    }

    @Override
    public final boolean onStateChange(int[] state) {
        return super.onStateChange(state);
    }

    @Override
    public final void onTextSizeChange() {
        invalidateSelf();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {

    }

    public final void attachToAnchor(@NonNull View anchorView, @Nullable ViewGroup anchorParent) {
        anchorViewRef = new WeakReference<>(anchorView);
        // initializes BadgeUtils
        Interpolator interpolator = BadgeUtils.DEFAULT_INTERPOLATOR;
        anchorParentRef = new WeakReference<>(anchorParent);
        // The anchor's parent is cast to ViewGroup, so the anchor must already sit inside a
        // ViewGroup when attached.
        ViewGroup anchorViewParent = (ViewGroup) anchorView.getParent();
        // 徽标不能被裁剪
        anchorViewParent.setClipChildren(false);
        anchorViewParent.setClipToPadding(false);
        updateBadgeCoordinates();
        invalidateSelf();
    }

    public final void setAdditionalVerticalOffset(@Px int additionalVerticalOffset) {
        badgeState.overridingState.additionalVerticalOffset = additionalVerticalOffset;
        badgeState.currentState.additionalVerticalOffset = additionalVerticalOffset;
        updateBadgeCoordinates();
    }

    public final void setAlphaFraction(@FloatRange(from = 0.0, to = 1.0) float alphaFraction) {
        // Rounds to the nearest step and caps at 255. Example: 0.5 gives 128.0, so 128; 1.0 gives
        // 255.5, so the value is clamped to 255.
        setAlpha(Math.min((int) (alphaFraction * 255f + 0.5), 255));
    }

    public final void updateBadgeCoordinates() {
        Context context = contextRef.get();
        View anchorView = anchorViewRef != null ? anchorViewRef.get() : null;
        // Without a context or an anchor, the bounds and shape keep their previous values.
        if (context == null || anchorView == null) {
            return;
        }
        Rect oldBadgeBounds = new Rect();
        oldBadgeBounds.set(badgeBounds);
        Rect anchorRect = new Rect();
        anchorView.getDrawingRect(anchorRect);
        ViewGroup anchorParent = getAnchorParent();
        // With no parent, the rectangle stays in the anchor's own drawing coordinates. With a
        // parent, it is moved into the parent's coordinates, where the badge is drawn.
        if (anchorParent == null) {
            // initializes BadgeUtils
            Interpolator interpolator = BadgeUtils.DEFAULT_INTERPOLATOR;
        } else {
            anchorParent.offsetDescendantRectToMyCoords(anchorView, anchorRect);
        }

        VBadgeState.State currentState = badgeState.currentState;
        // The vertical offset depends on whether a number is shown, plus the caller's extra
        // offset. Example: top gravity, anchor top 0, offset 6 plus 2 gives centerY 8.
        int verticalOffset = badgeState.hasNumber() ? currentState.verticalOffsetWithText : currentState.verticalOffsetWithoutText;
        verticalOffset += currentState.additionalVerticalOffset;

        // Bottom gravity subtracts the offset, moving up from the anchor bottom. Center and top
        // gravities add it, moving down.
        switch (badgeState.getBadgeGravity()) {
            case Gravity.START | Gravity.BOTTOM:
            case Gravity.END | Gravity.BOTTOM:
                badgeCenterY = anchorRect.bottom - verticalOffset;
                break;
            case Gravity.START | Gravity.CENTER_VERTICAL:
            case Gravity.END | Gravity.CENTER_VERTICAL:
                badgeCenterY = ((anchorRect.top + anchorRect.bottom) / 2f) + verticalOffset;
                break;
            case Gravity.START | Gravity.TOP:
            case Gravity.END | Gravity.TOP:
            default:
                badgeCenterY = anchorRect.top + verticalOffset;
                break;
        }
        // 红点
        if (getNumber() <= 9) {
            // Counts of 0–9 use a square of radius half-extents. Combined with corner size equal
            // to the radius, this draws a circle: the text radius when a digit is shown, otherwise
            // the dot radius.
            badgeRadius = badgeState.hasNumber() ? currentState.badgeWithTextRadius : currentState.badgeRadius;
            badgeHeight = badgeRadius;
            badgeWidth = badgeRadius;
        } else {
            // 文本
            badgeHeight = badgeRadius = currentState.badgeWithTextRadius;
            // Wider counts keep the text radius as half-height and widen to padding plus half the
            // text width. Example: padding 6 and text width 20 give half-width 16, so the badge is
            // 32 px wide.
            String badgeText = getBadgeText();
            TextDrawableHelper textHelper = textDrawableHelper;
            float textWidth;
            // The measured width is cached in the helper and measured again only after
            // textWidthDirty is set.
            if (!textHelper.textWidthDirty) {
                textWidth = textHelper.textWidth;
            } else {
                if (badgeText == null) {
                    textWidth = 0.0f;
                } else {
                    textWidth = textHelper.textPaint.measureText((CharSequence) badgeText, 0, badgeText.length());
                }
                textHelper.textWidth = textWidth;
                textHelper.textWidthDirty = false;
            }
            float textWidthDrawn = textWidth / 2f;
            badgeWidth = currentState.badgeWidePadding + textWidthDrawn;
        }

        // 水平偏移量
        int horizontalOffset = (int) (badgeState.hasNumber() ? currentState.badgeTextInset : currentState.badgeInset);

        // The inset is truncated to int. The horizontal offset is chosen by text presence, then
        // the caller's extra horizontal offset is added.
        int horizontalOffsetWithoutText = badgeState.hasNumber() ? currentState.horizontalOffsetWithText : currentState.horizontalOffsetWithoutText;
        horizontalOffsetWithoutText += currentState.additionalHorizontalOffset;

        // Outer placement is read from the overriding state, not the current state. It decides
        // whether the badge extends past the anchor edge or sits inside it.
        boolean outerAnchorView = badgeState.overridingState.isBadgeOuterAnchorView;
        switch (badgeState.getBadgeGravity()) {
            case Gravity.START | Gravity.CENTER_VERTICAL:
            case Gravity.START | Gravity.TOP:
            case Gravity.START | Gravity.BOTTOM:
                if (anchorView.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
                    if (outerAnchorView) {
                        badgeCenterX = anchorRect.left - badgeWidth + horizontalOffset + horizontalOffsetWithoutText;
                    } else {
                        badgeCenterX = anchorRect.left + badgeWidth - horizontalOffset - horizontalOffsetWithoutText;
                    }
                } else {
                    if (outerAnchorView) {
                        badgeCenterX = anchorRect.right + badgeWidth - horizontalOffset - horizontalOffsetWithoutText;
                    } else {
                        badgeCenterX = anchorRect.right - badgeWidth + horizontalOffset + horizontalOffsetWithoutText;
                    }
                }
                break;
            case Gravity.END | Gravity.CENTER_VERTICAL:
            case Gravity.END | Gravity.TOP:
            case Gravity.END | Gravity.BOTTOM:
            default:
                // Under the default end gravity in left-to-right layout, the badge hugs the right
                // edge. Example: right 100, half-width 8, inset 2, offset 3 give 97 inside and 103
                // when outer. Right-to-left layout mirrors this onto the left edge.
                if (anchorView.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
                    if (outerAnchorView) {
                        badgeCenterX = anchorRect.right + badgeWidth - horizontalOffset - horizontalOffsetWithoutText;
                    } else {
                        badgeCenterX = anchorRect.right - badgeWidth + horizontalOffset + horizontalOffsetWithoutText;
                    }
                } else {
                    if (outerAnchorView) {
                        badgeCenterX = anchorRect.left - badgeWidth + horizontalOffset + horizontalOffsetWithoutText;
                    } else {
                        badgeCenterX = anchorRect.left + badgeWidth - horizontalOffset - horizontalOffsetWithoutText;
                    }
                }
                break;
        }

        float x1 = badgeCenterX;
        float y1 = badgeCenterY;
        float x2 = badgeWidth;
        float y2 = badgeHeight;
        // initializes BadgeUtils
        Interpolator interpolator = BadgeUtils.DEFAULT_INTERPOLATOR;
        // The bounds are truncated to ints from center ± half-extents.
        badgeBounds.set((int) (x1 - x2), (int) (y1 - y2), (int) (x1 + x2), (int) (y1 + y2));
        float cornerSize = badgeRadius;
        ShapeAppearanceModel shapeAppearanceModel = shapeDrawable.drawableState.shapeAppearanceModel;
        ShapeAppearanceModel.Builder builder = new ShapeAppearanceModel.Builder(shapeAppearanceModel);
        // All four corners get the radius as an absolute size, so the dot becomes a circle and the
        // wider badge becomes a pill.
        builder.topLeftCornerSize = new AbsoluteCornerSize(cornerSize);
        builder.topRightCornerSize = new AbsoluteCornerSize(cornerSize);
        builder.bottomRightCornerSize = new AbsoluteCornerSize(cornerSize);
        builder.bottomLeftCornerSize = new AbsoluteCornerSize(cornerSize);
        shapeDrawable.drawableState.shapeAppearanceModel = new ShapeAppearanceModel(builder);
        shapeDrawable.invalidateSelf();
        // Bounds are pushed to the shape only when they changed. The corner update above still
        // invalidates the shape on every call.
        if (!oldBadgeBounds.equals(badgeBounds)) {
            shapeDrawable.setBounds(badgeBounds);
        }
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        ViewGroup anchorParent = getAnchorParent();
        View anchorView = anchorViewRef != null ? anchorViewRef.get() : null;
        if (anchorView == null) {
            return;
        }
        // Attaching again on each layout change re-reads the anchor's position, so the badge
        // follows its view.
        attachToAnchor(anchorView, anchorParent);
    }
}
