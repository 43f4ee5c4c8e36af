/*
 * Calls scroll-effect methods on ScrollView through reflection and caches each Method in a static
 * field, so each lookup normally happens once. Failures during lookup or invocation are logged and
 * swallowed.
 */
package com.vivo.accessibility.lib.util;

import com.vivo.accessibility.call.util.LogUtil;
import android.view.View;
import android.widget.ScrollView;

import java.lang.reflect.Method;

public class ScrollAniUtil {

    public static Method edgeEffectMethod;
    public static Method scrollTopBackMethod;
    public static Method springEffectMethod;

    public static void scrollTopBack(ScrollView scrollView) {
        try {
            if (scrollTopBackMethod == null) {
                // The method is looked up on the runtime class of the first view passed and then
                // reused for later views. It must be public on that class or a superclass.
                scrollTopBackMethod = scrollView.getClass().getMethod("scrollTopBack");
            }
            scrollTopBackMethod.invoke(scrollView);
        } catch (Exception e) {
            LogUtil.e("ScrollAniUtil", "error is ", e);
        }
    }

    public static void setScrollEdgeEffect(View view, boolean z) {
        try {
            if (edgeEffectMethod == null) {
                // The lookup uses ScrollView itself. Invoking it on a View that is not a
                // ScrollView throws IllegalArgumentException, which is caught and logged.
                edgeEffectMethod = ScrollView.class.getMethod("setEdgeEffect", boolean.class);
            }
            edgeEffectMethod.invoke(view, z);
        } catch (Exception e) {
            LogUtil.e("ScrollAniUtil", "setScrollEdgeEffect error :" + e.getMessage());
        }
    }

    public static void setScrollSpringEffect(View view, boolean z) {
        try {
            if (springEffectMethod == null) {
                springEffectMethod = ScrollView.class.getMethod("setSpringEffect", boolean.class);
            }
            springEffectMethod.invoke(view, z);
        } catch (Exception e) {
            LogUtil.e("ScrollAniUtil", "setScrollSpringEffect error :" + e.getMessage());
        }
    }
}
