/*
 * Switches a fling effect on or off for the OverScroller that a RecyclerView or NestedScrollView
 * keeps in a private field. initFlingEffectMethod looks up a public setFlingEffect(Context,
 * boolean) on android.widget.OverScroller and caches it in the shared static field. setFlingEffect
 * calls that lookup, reaches the scroller by reflection and hands it to applyFlingEffect, which
 * invokes the cached method. Any other view type, or any reflection failure along the way, yields
 * false.
 */
package com.vivo.springkit.nestedScroll;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.OverScroller;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.springkit.utils.LogKit;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class FlingEffectHelper {
    /**
     * Written by initFlingEffectMethod and read by applyFlingEffect. It stays null until a lookup
     * succeeds, and a failed lookup leaves the earlier value in place.
     */
    public static Method flingEffectMethod;

    public static boolean setFlingEffect(Context context, View view, boolean on) {
        boolean result = false;
        if (view instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) view;
            if (recyclerView != null) {
                // The lookup runs before the scroller is reached so that its outcome can serve as
                // the result when no OverScroller is found.
                boolean methodReady = initFlingEffectMethod();
                Log.d("FlingEffectHelper", "initOverScrollerMethod: success=" + methodReady);
                try {
                    Field viewFlingerField = recyclerView.getClass().getDeclaredField("mViewFlinger");
                    viewFlingerField.setAccessible(true);
                    // If the flinger is null, getClass below throws and the catch turns the whole
                    // call into false.
                    final Object viewFlinger = viewFlingerField.get(recyclerView);
                    final Field[] field = new Field[1];
                    Class viewFlingerClass = viewFlinger.getClass();
                    // The scroller field name differs between RecyclerView versions
                    try {
                        field[0] = viewFlingerClass.getDeclaredField("mScroller");
                    } catch (NoSuchFieldException e) {
                        field[0] = viewFlingerClass.getDeclaredField("mOverScroller");
                    }
                    field[0].setAccessible(true);
                    Object scroller = field[0].get(viewFlinger);
                    if (scroller instanceof OverScroller) {
                        result = applyFlingEffect(context, (OverScroller) scroller, on);
                    } else {
                        // Without an OverScroller nothing is applied, so the result only says
                        // whether the method lookup succeeded.
                        result = methodReady;
                    }
                } catch (Exception exception) {
                    Log.e("FlingEffectHelper", "flinger exception : " + exception);
                }
                Log.d("FlingEffectHelper", "hookOverScroller: success=" + result);
            }
        } else if (view instanceof NestedScrollView) {
            NestedScrollView scrollView = (NestedScrollView) view;
            if (scrollView != null) {
                boolean methodReady = initFlingEffectMethod();
                try {
                    final Field[] field = new Field[1];
                    try {
                        // NestedScrollView holds its scroller directly, so there is no inner
                        // flinger object to read first.
                        field[0] = scrollView.getClass().getDeclaredField("mScroller");
                    } catch (NoSuchFieldException e) {
                        field[0] = scrollView.getClass().getDeclaredField("mOverScroller");
                    }
                    field[0].setAccessible(true);
                    Object scroller = field[0].get(scrollView);
                    if (scroller instanceof OverScroller) {
                        result = applyFlingEffect(context, (OverScroller) scroller, on);
                    } else {
                        result = methodReady;
                    }
                } catch (Exception exception) {
                    LogKit.e("FlingEffectHelper", "nestedScrollView exception : " + exception.getMessage());
                }
            }
        }
        return result;
    }

    /**
     * Returns true only when the cached method exists and invoking it on this scroller did not
     * throw. If initFlingEffectMethod has never succeeded, this always returns false.
     */
    public static boolean applyFlingEffect(Context context, OverScroller scroller, boolean on) {
        boolean result = false;
        if (scroller == null) {
            return false;
        }
        if (flingEffectMethod != null) {
            try {
                // The boolean is boxed to match the (Context, boolean) signature found by the
                // lookup.
                flingEffectMethod.invoke(scroller, context, on);
                result = true;
            } catch (Exception e) {
                Log.e("FlingEffectHelper", "setSpringEffect e: " + e);
            }
        }
        return result;
    }

    public static boolean initFlingEffectMethod() {
        boolean result = false;
        try {
            Class cls = Class.forName("android.widget.OverScroller");
            // getMethod finds only public methods. If the platform OverScroller lacks this one,
            // the exception lands in the catch and false is returned.
            flingEffectMethod = cls.getMethod("setFlingEffect", new Class[]{Context.class, Boolean.TYPE});
            result = true;
        } catch (Exception e) {
            Log.e("FlingEffectHelper", "initMethod fail e: " + e.getMessage());
        }
        return result;
    }
}
