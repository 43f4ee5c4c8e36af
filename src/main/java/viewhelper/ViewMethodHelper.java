/*
 * Pairs one view with a thread-safe map from method name to Method, and lists the method names
 * that a window moved on a leash needs; nothing in this class fills the map.
 */
package viewhelper;

import android.view.View;

import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Calls the ROM's hidden View methods by reflection for one view, caching each Method by name.
 */
public final class ViewMethodHelper {
    /** The View methods a window needs before its position can move on an animation leash. */
    public static final String[] REQUIRED_METHODS = {
            "createRootWindowAnimationLeash", "destroyRootWindowAnimationLeash", "getViewRootImpl"};

    public final View view;
    public final ConcurrentHashMap<String, Method> methodCache = new ConcurrentHashMap<>();

    public ViewMethodHelper(View view) {
        this.view = view;
    }
}
