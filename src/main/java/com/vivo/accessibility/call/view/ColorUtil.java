/*
 * Helpers for colours: one sets a colour's alpha from a 0–1 fraction, and the other blends between
 * two ARGB colours through one shared ArgbEvaluator.
 */
package com.vivo.accessibility.call.view;

import android.animation.ArgbEvaluator;

/**
 * 渐变色工具类
 */
public class ColorUtil {

    /**
     * 渐变色执行器
     */
    public static final ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    /***
     *  改变颜色的透明度
     *  fraction 范围  0 ~ 1  fraction 越大越不透明
     */
    public static Integer changeColorAlpha(float fraction, Integer color) {
        // Keeps the RGB bits and replaces the alpha with fraction times 255, truncated; e.g.
        // fraction 0.5 gives alpha 0x7F. A null color throws on unboxing.
        return ((0x00ffffff & color) | ((int) (fraction * 0xFF) << 24));
    }

    /**
     * 计算渐变色
     */
    public static int evaluate(float fraction, int startValue, int endValue) {
        return (int) argbEvaluator.evaluate(fraction, startValue, endValue);
    }

}
