/*
 * Reports portrait or landscape for the display that currently has focus. getScreenOrientation
 * asks a "multidisplay" service for the focused display id by reflection and picks that display
 * from DisplayManager. It then reads the hidden DisplayInfo rotation by reflection, falling back
 * to the public rotation calls when that fails. Rotations 0 and 180 map to portrait; 90 and 270
 * map to landscape.
 */
package app.music.pagedialog;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.display.DisplayManager;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import app.util.Va11yLog;

/**
 * Screen or display utils.
 */
public final class ScreenUtils {
    /**
     * Get screen orientation.
     * 1.Portrait mode 2.Horizontal screen
     *
     * @param context the context
     * @return Get screen orientation.
     */
    public static int getScreenOrientation(Context context) {
        int screenOrientationConfig = Configuration.ORIENTATION_PORTRAIT;
        // Stays 0 when the service is missing or the reflective call fails.
        int displayId = 0;
        try {
            Object manager = context.getSystemService("multidisplay");
            if (manager != null) {
                Method method = manager.getClass()
                        .getMethod("getFocusedDisplayId");
                method.setAccessible(true);
                Object result = method.invoke(manager);
                displayId = (Integer) result;
            }
        } catch (Throwable e) {
            Va11yLog.debug("ScreenUtils",
                    "[getFocusedDisplayId] throwable : " + e);
        }
        Va11yLog.debug("ScreenUtils","Current displayId = " + displayId);

        Display display = null;
        final DisplayManager displayManager = (DisplayManager)
                context.getSystemService(Context.DISPLAY_SERVICE);
        if (displayManager != null) {
            // Only id 4096 is looked up directly; every other id, including the default after a
            // failed lookup, uses display 0.
            if (displayId == 4096) {
                display = displayManager
                        .getDisplay(displayId);
            } else {
                display = displayManager.getDisplay(0);
            }
        }

        int rotation;
        // Only a starting value; rotation is assigned on both the success and the failure paths.
        int displayInfo_rotation = MusicDefaults.DEFAULT_INT;
        try {
            // Reads DisplayInfo.rotation of the display through reflection
            Object displayInfo = Class.forName("android.view.DisplayInfo")
                    .newInstance();

            Class<?>[] paramSig = new Class<?>[1];
            paramSig[0] = Class.forName("android.view.DisplayInfo");
            Object[] params = {displayInfo};
            // If display is null, this throws NullPointerException, which the catch below handles
            // through the WindowManager default display.
            Method method = display.getClass().getMethod("getDisplayInfo",
                    paramSig);
            method.setAccessible(true);
            method.invoke(display, params);

            String key = "rotation";
            Field field = displayInfo.getClass().getDeclaredField(key);
            field.setAccessible(true);
            // Unboxes the field value; any reflection failure here jumps to the public getRotation
            // fallback.
            displayInfo_rotation = (int) field.get(displayInfo);
            rotation = displayInfo_rotation;
        } catch (Throwable throwable) {
            Va11yLog.error("ScreenUtils",
                    "[getScreenRotation] throwable is " + throwable);
            // Covers a missing DisplayManager or a null display for the chosen id.
            if (display == null) {
                rotation = ((WindowManager) context
                        .getSystemService(Context.WINDOW_SERVICE))
                        .getDefaultDisplay().getRotation();
            } else {
                rotation = display.getRotation();
            }
        }

        Va11yLog.debug("ScreenUtils",
                "[getScreenConfigRotation] rotation:" + rotation);
        if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) {
            screenOrientationConfig = Configuration.ORIENTATION_PORTRAIT;
        } else {
            // Surface.ROTATION_90 or Surface.ROTATION_270
            screenOrientationConfig = Configuration.ORIENTATION_LANDSCAPE;
        }

        return screenOrientationConfig;
    }
}
