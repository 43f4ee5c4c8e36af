/*
 * Static checks on views, screen and theme, plus the inset of the scroll covers, used when laying
 * out a VDialog.
 */
package com.torviria.widget.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VThemeIconUtils;

/** Helpers of VDialog's layout. */
public final class DialogUtils {
    /** The dialog's buttons take the ROM's night-mode drawing. */
    public static boolean nightModeEnabled = true;

    private DialogUtils() {
    }

    /** Whether the view is, or holds, a field that takes text. */
    public static boolean isInputView(View view) {
        // Searches depth first and returns at the first EditText found; an empty group, or any
        // other kind of view, gives false.
        if (view instanceof EditText) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (isInputView(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A screen too low for three stacked buttons: a phone held in landscape. */
    public static boolean isSpecialScreen(Context context) {
        Configuration config = context.getResources().getConfiguration();
        // Both conditions must hold: a landscape screen 400 dp tall is special, while one 600 dp
        // tall, or any portrait screen, is not.
        return config.orientation == Configuration.ORIENTATION_LANDSCAPE && config.screenHeightDp < 480;
    }

    /** The ROM's global dialog theme is in effect. */
    public static boolean isVivoDialogStyle(Context context) {
        return VGlobalThemeUtils.isApplyGlobalTheme(context);
    }

    /** The inset of the scroll covers: the dialog's corner radius at the system corner level, capped by maxLevel. */
    public static int getCoverPadding(Context context, int maxLevel) {
        // The level is capped before conversion: a system level of 4 with maxLevel 3 gives the
        // radius of level 3, converted from dp to pixels.
        return VPixelUtils.dp2Px(VCustomRoundRectLayout.radiusDp(Math.min(VThemeIconUtils.getSystemFilletLevel(), maxLevel)));
    }
}
