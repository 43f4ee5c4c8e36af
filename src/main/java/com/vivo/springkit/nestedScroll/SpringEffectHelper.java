/*
 * Turns a spring effect on or off for scrolling views through reflective calls. AbsListView,
 * ScrollView and HorizontalScrollView get a one-argument setSpringEffect, looked up on their own
 * class and invoked on the view. For RecyclerView and NestedScrollView, the private OverScroller
 * is pulled out and passed to hookOverScroller, which invokes OverScroller methods found by
 * initSpringEffectMethods. The static fields are shared by every call. setSpringEffectWithParams
 * stores spring values and a pending flag, and the next lookup caches the parameter method, so
 * every later enabling call on an OverScroller reapplies the stored values.
 */
package com.vivo.springkit.nestedScroll;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.OverScroller;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.springkit.utils.LogKit;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class SpringEffectHelper {
    /**
     * Both paths share this field: the framework-view path stores a one-argument setSpringEffect
     * here and the OverScroller path stores a (Context, boolean) one, each assigning it before
     * use.
     */
    public static Method springEffectMethod;
    /**
     * Stays null until a lookup runs while parameters are pending. Once set, it is kept for all
     * later calls.
     */
    public static Method springEffectParamMethod;
    /**
     * Set by setSpringEffectWithParams and cleared only after the parameter method is found, so a
     * failed lookup is retried on the next call.
     */
    public static boolean springParamsPending;
    /**
     * These defaults hold until setSpringEffectWithParams replaces them. After the Context they
     * are passed in this order: tension, mass, friction, max offset, decay, target offset.
     */
    public static double springTension = 2.2d;
    public static double springMass = 1.0d;
    public static double springFriction = 26.0d;
    public static double springMaxOffset = 176.0d;
    public static double springDecay = 28.0d;
    public static double springTargetOffset = 176.0d;

    public static boolean initSpringEffectMethods() {
        boolean result = false;
        try {
            Class cls = Class.forName("android.widget.OverScroller");
            // If this lookup throws, the parameter lookup below is skipped and the pending flag
            // stays set.
            springEffectMethod = cls.getMethod("setSpringEffect", Context.class, Boolean.TYPE);
            // Success is only reported when custom spring parameters were requested
            if (springParamsPending) {
                // getDeclaredMethod finds only a method declared on OverScroller itself, not an
                // inherited one.
                Method method = cls.getDeclaredMethod("setSpringEffectParam", Context.class, Double.TYPE, Double.TYPE, Double.TYPE, Double.TYPE, Double.TYPE, Double.TYPE);
                springEffectParamMethod = method;
                springParamsPending = false;
                result = true;
            }
        } catch (Exception e) {
            LogKit.e("SpringEffectHelper", "initMethod fail e: " + e);
        }
        return result;
    }

    public static boolean setSpringEffect(Context context, View view, boolean on) {
        boolean result = false;
        // These three framework classes take a one-argument setSpringEffect that is invoked on the
        // view itself, with no Context and without the stored spring values.
        if ((view instanceof AbsListView) || (view instanceof ScrollView) || (view instanceof HorizontalScrollView)) {
            try {
                if (view instanceof AbsListView) {
                    Class cls = Class.forName("android.widget.AbsListView");
                    springEffectMethod = cls.getMethod("setSpringEffect", new Class[]{Boolean.TYPE});
                } else if (view instanceof ScrollView) {
                    Class cls2 = Class.forName("android.widget.ScrollView");
                    springEffectMethod = cls2.getMethod("setSpringEffect", new Class[]{Boolean.TYPE});
                } else if (view instanceof HorizontalScrollView) {
                    Class cls3 = Class.forName("android.widget.HorizontalScrollView");
                    springEffectMethod = cls3.getMethod("setSpringEffect", new Class[]{Boolean.TYPE});
                }
                result = true;
            } catch (Exception e) {
                LogKit.e("SpringEffectHelper", "initMethod fail e: " + e.getMessage());
            }
            // True is returned only when both the lookup and the invocation succeed: a failed
            // lookup leaves result false, and a failed invoke resets it.
            if (springEffectMethod != null) {
                try {
                    springEffectMethod.invoke(view, on);
                } catch (Exception e2) {
                    LogKit.e("SpringEffectHelper", "setSpringEffect e: " + e2.getMessage());
                    result = false;
                }
            }
            return result;
        } else if (view instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) view;
            if (recyclerView != null) {
                // Looked up first so its outcome can stand in as the result when no OverScroller
                // is found. That outcome is true only if parameters were pending and the parameter
                // method was found.
                boolean methodsReady = initSpringEffectMethods();
                try {
                    Field viewFlingerField = recyclerView.getClass().getDeclaredField("mViewFlinger");
                    viewFlingerField.setAccessible(true);
                    // A null flinger makes getClass throw, and the catch turns that into false.
                    final Object viewFlinger = viewFlingerField.get(recyclerView);
                    final Field[] field = new Field[1];
                    Class viewFlingerClass = viewFlinger.getClass();
                    // The scroller field name differs between RecyclerView versions
                    try {
                        field[0] = viewFlingerClass.getDeclaredField("mScroller");
                    } catch (NoSuchFieldException e3) {
                        field[0] = viewFlingerClass.getDeclaredField("mOverScroller");
                    }
                    field[0].setAccessible(true);
                    Object scroller = field[0].get(viewFlinger);
                    if (scroller instanceof OverScroller) {
                        result = hookOverScroller(context, (OverScroller) scroller, on);
                    } else {
                        result = methodsReady;
                    }
                } catch (Exception exception) {
                    LogKit.e("SpringEffectHelper", "flinger exception : " + exception.getMessage());
                }
            }
            return result;
        } else if (!(view instanceof NestedScrollView)) {
            return true;
        } else {
            NestedScrollView scrollView = (NestedScrollView) view;
            if (scrollView != null) {
                boolean methodsReady = initSpringEffectMethods();
                try {
                    final Field[] field2 = new Field[1];
                    try {
                        field2[0] = scrollView.getClass().getDeclaredField("mScroller");
                    } catch (NoSuchFieldException e4) {
                        field2[0] = scrollView.getClass().getDeclaredField("mOverScroller");
                    }
                    field2[0].setAccessible(true);
                    Object scroller2 = field2[0].get(scrollView);
                    if (scroller2 instanceof OverScroller) {
                        result = hookOverScroller(context, (OverScroller) scroller2, on);
                    } else {
                        result = methodsReady;
                    }
                } catch (Exception exception2) {
                    LogKit.e("SpringEffectHelper", "nestedScrollView exception : " + exception2.getMessage());
                }
            }
            return result;
        }
    }

    /**
     * Returns the outcome of the last call made. With the parameter method cached and on true, the
     * parameter call decides the result even if setSpringEffect failed or was missing. Otherwise
     * it returns the setSpringEffect outcome, which is false when springEffectMethod is null.
     */
    public static boolean hookOverScroller(Context context, OverScroller overScroller, boolean on) {
        boolean effectApplied = false;
        if (overScroller == null) {
            return false;
        }
        if (springEffectMethod != null) {
            try {
                springEffectMethod.invoke(overScroller, context, Boolean.valueOf(on));
                effectApplied = true;
            } catch (Exception e) {
                LogKit.e("SpringEffectHelper", "setSpringEffect e: " + e);
                effectApplied = false;
            }
        }
        // Parameters are applied only when enabling; turning the effect off skips them.
        if (springEffectParamMethod == null || !on) {
            return effectApplied;
        }
        try {
            springEffectParamMethod.invoke(overScroller, context, Double.valueOf(springTension), Double.valueOf(springMass), Double.valueOf(springFriction), Double.valueOf(springMaxOffset), Double.valueOf(springDecay), Double.valueOf(springTargetOffset));
            return true;
        } catch (Exception e2) {
            LogKit.e("SpringEffectHelper", "setSpringEffect e: " + e2.getMessage());
            return false;
        }
    }

    /**
     * Stores the values in the shared static fields and sets the pending flag before delegating,
     * so the lookup inside setSpringEffect fetches the parameter method. The values remain in
     * effect for later plain setSpringEffect calls on an OverScroller too.
     */
    public static boolean setSpringEffectWithParams(Context context, View view, boolean on, double tension, double mass, double friction, double maxOffset, double decay, double targetOffset) {
        springParamsPending = true;
        springMass = mass;
        springTension = tension;
        springFriction = friction;
        springMaxOffset = maxOffset;
        springDecay = decay;
        springTargetOffset = targetOffset;
        return setSpringEffect(context, view, on);
    }
}
