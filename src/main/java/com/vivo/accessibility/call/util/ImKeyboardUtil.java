/*
 * Shows, hides and toggles the soft keyboard. hideImKeyboard(View) goes through the view's
 * WindowInsetsControllerCompat, and the other methods use the InputMethodManager system service.
 * Caught failures are only logged, and null views or activities are ignored.
 */
package com.vivo.accessibility.call.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

public class ImKeyboardUtil {
    public static final String TAG = "ImKeyboardUtil";
    public static void hideImKeyboard(View view) {
        if(view != null) {
            try {
                // The controller is null when the view has no window; nothing is hidden then.
                WindowInsetsControllerCompat controller = ViewCompat.getWindowInsetsController(view);
                if(controller != null)
                    controller.hide(WindowInsetsCompat.Type.ime());
            } catch (Exception e) {
                LogUtil.e(TAG,"hideSoftKeyboard error");
            }
        }
    }

    /**
     * Asks the service to show the keyboard for view, then also calls toggleSoftInput. Nothing
     * happens when view is null or the service is missing.
     */
    public static void showImKeyboard(Context context, View view, int hideFlags) {
        if(view != null) {
            try {
                InputMethodManager imm =
                        (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(view, 2);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
            } catch (Exception e) {
                LogUtil.i(TAG,"showSoftInput error");
            }
        }
    }

    /**
     * Unlike the other methods, this one has no null check on the service and catches only
     * IllegalStateException, so other exceptions reach the caller.
     */
    public static void toggleImKeyboard(Context context, int showFlags, int hideFlags) {
        try {
            InputMethodManager imm =
                    (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(showFlags, hideFlags);
        } catch (IllegalStateException e) {
            LogUtil.i(TAG,"toggleImKeyboard error");
        }
    }

    public static void hideImKeyboard(Activity activity, int hideFlags) {
        if(activity != null) {
            try {
                InputMethodManager imm =
                        (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Uses the decor view's window token, so the keyboard is hidden whichever view in
                // the window has focus.
                imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), hideFlags);
            } catch (IllegalStateException e) {
                LogUtil.i(TAG,"hideSoftInputFromWindow error");
            }
        }
    }
}
