/*
 * Text view that limits its font scale to a maximum level read from the maxTextLevel attribute,
 * defaulting to 7, and hands the actual limiting to CollectionUtils.applyFontScaleLimit.
 */
package com.vivo.accessibility.lib.view;

import common.CollectionUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vivo.accessibility.lib.R;

import app.util.Va11yLog;

/**
 * 可限制最大字体等级的文本
 */
public class FontScalableTextView extends androidx.appcompat.widget.AppCompatTextView {

    public FontScalableTextView(@NonNull Context context) {
        this(context, null);
    }

    public FontScalableTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public FontScalableTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Uses the same styleable as the button, so both views share the maxTextLevel attribute;
        // null attrs yields the default.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FontScaleableTextView);
        int levelLimit = array.getInteger(R.styleable.FontScaleableTextView_maxTextLevel, 7);
        setFontScaleLevel(levelLimit);
        array.recycle();
    }

    public void setFontScaleLevel(int level) {
        // The boolean result from the helper is only logged, not stored or returned.
        boolean ret = CollectionUtils.applyFontScaleLimit(getContext(), this, level);
        Va11yLog.debug("FontScalableTextView", "setFontScaleLevel " + ret + ", limit " + level);
    }
}
