/*
 * Image view that switches its alpha between two values set by attributes as it is pressed and
 * released.
 */
package com.vivo.accessibility.music.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.vivo.accessibility.music.R;

/**
 * 设置按下效果
 */
public class PressAlphaImageView extends ImageView {

    /**
     * Both alphas default to 1, so a view without these attributes looks the same when pressed.
     */
    public float pressAlpha = 1f;

    public float normalAlpha = 1f;

    public PressAlphaImageView(Context context) {
        this(context, null);
    }


    public PressAlphaImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PressAlphaImageView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, 0);
        if (attrs != null) {
            // Read from the PressAlphaView styleable; the TypedArray is recycled once both floats
            // are taken.
            TypedArray defaultTypedArray = getResources().obtainAttributes(attrs, R.styleable.PressAlphaView);
            pressAlpha = defaultTypedArray.getFloat(R.styleable.PressAlphaView_pressAlpha, 1f);
            normalAlpha = defaultTypedArray.getFloat(R.styleable.PressAlphaView_normalAlpha, 1f);
            defaultTypedArray.recycle();
        }
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Runs after the base state update, on every press and release.
        setAlpha(pressed ? pressAlpha : normalAlpha);
    }

}
