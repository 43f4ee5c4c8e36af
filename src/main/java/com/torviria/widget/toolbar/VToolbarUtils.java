/*
 * Static helpers the title bar's menu items use for padding and for text colour by ROM version.
 */
package com.torviria.widget.toolbar;

import android.content.Context;
import android.view.View;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VThemeIconUtils;

import responsive.ResponsiveState;

/** Helpers of the title bar's menu items. */
public final class VToolbarUtils {
    private VToolbarUtils() {
    }

    public static void setPaddingRelative(View view, int start, int top, int end, int bottom) {
        // setPaddingRelative is called only when at least one of the four values differs from what
        // the view already has.
        if (view.getPaddingStart() != start || view.getPaddingTop() != top || view.getPaddingEnd() != end
                || view.getPaddingBottom() != bottom) {
            view.setPaddingRelative(start, top, end, bottom);
        }
    }

    /**
     * The text colour of a menu item: from ROM 13.5 on the bar's own colour resource (or the global theme's
     * button colour in its place); before that the theme's accent colour.
     */
    public static int romMergeTextColorValue_VToolBarMenuItem(Context context, float romVersion, boolean globalTheme,
                                                             ResponsiveState state, int colorResId) {
        // Only versions above 0 and below 13.5 use the accent colour. For example, 13.0 gives the
        // accent colour, while 13.5 or a version of 0 goes to the resource branch.
        if (romVersion > 0 && romVersion < 13.5f) {
            return VThemeIconUtils.getThemeMainColor(context);
        }
        return VResUtils.getColor(context, VGlobalThemeUtils.getGlobalIdentifier(context, colorResId, globalTheme,
                "title_btn_text_defualt_normal_light"));
    }
}
