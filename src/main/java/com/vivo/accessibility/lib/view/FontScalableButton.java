/*
 * Button whose text size is held at the scale of a maximum system font level, taken from the
 * maxTextLevel attribute or defaulting to 7. The three-argument constructor reads that level and
 * applies it once; setFontScaleLevel can be called again with another limit and logs whether it
 * changed the size.
 */
package com.vivo.accessibility.lib.view;

import common.CollectionUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vivo.accessibility.lib.R;

import app.task.ErrorLogger;

import app.util.Va11yLog;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 可限制最大字体等级的按钮
 */

public class FontScalableButton extends androidx.appcompat.widget.AppCompatButton {

    public FontScalableButton(@NonNull Context context) {
        this(context, null);
    }

    public FontScalableButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public FontScalableButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // With null attrs the lookup still succeeds and the default level 7 is used; the
        // TypedArray is recycled once the level is read.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FontScaleableTextView);
        int levelLimit = array.getInteger(R.styleable.FontScaleableTextView_maxTextLevel, 7);
        setFontScaleLevel(levelLimit);
        array.recycle();
    }

    public void setFontScaleLevel(int level) {
        Context context = getContext();
        ArrayList<Button> list = new ArrayList<>();
        list.add(this);
        boolean ret = false;
        try {
            int sysLevel = CollectionUtils.getSystemFontLevel(context);
            float[] scales = CollectionUtils.getFontScales();
            // Shrink the text back to the limit level's scale when the system level exceeds it
            if (level > 0 && sysLevel > level && sysLevel > 0 && sysLevel <= scales.length) {
                Iterator<Button> iterator = list.iterator();
                while (iterator.hasNext()) {
                    TextView view = iterator.next();
                    // Dividing by the configuration fontScale recovers the unscaled size, then the
                    // limit level's scale is applied; e.g. 30px at fontScale 1.5 with a scale of
                    // 1.2 gives 24px. Because sysLevel > level and sysLevel <= scales.length,
                    // level - 1 is always a valid index.
                    float size = view.getTextSize() / context.getResources().getConfiguration().fontScale * scales[level - 1];
                    Va11yLog.debug("FontSizeUtils",
                            "need limt font size, current sys level=" + sysLevel + ", limit level=" + level + ", current size="
                            + view.getTextSize() + ", limit size=" + size);
                    // Unit 0 is pixels, matching the unit getTextSize returns.
                    view.setTextSize(0, size);
                }
                ret = true;
            }
        } catch (Exception e) {
            // A failure is logged here and ret stays false, so the final debug line reports no
            // change.
            ErrorLogger.logError(e, new StringBuilder("resetFontSizeIfNeededButton error="), "FontSizeUtils");
        }
        Va11yLog.debug("FontScalableButton", "setFontScaleLevel " + ret + ", limit " + level);
    }
}
