/*
 * Clips a LinearLayout to a rounded rectangle whose radius follows the system corner level, capped
 * by a level the caller can lower.
 */
package com.torviria.widget.dialog;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;

import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VThemeIconUtils;

/** The dialog's panel: a vertical layout clipped to rounded corners that follow the system corner level. */
public class VCustomRoundRectLayout extends LinearLayout {
    /**
     * The default cap is 3, the highest level radiusDp maps to its own radius, so by default the
     * system level is used as it is.
     */
    private int maxFilletLevel = 3;

    public VCustomRoundRectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // For example, a system level of 3 with a cap of 2 gives 17 dp. The system level
                // is read only when the outline is rebuilt.
                int level = Math.min(VThemeIconUtils.getSystemFilletLevel(), maxFilletLevel);
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), VPixelUtils.dp2Px(radiusDp(level)));
            }
        });
        // Without clipToOutline the outline would only shape the shadow. With it, the children are
        // cut to the rounded corners as well.
        setClipToOutline(true);
    }

    /**
     * Maps a corner level to a radius in dp. Level 1, and any level not listed such as 5, gets 12
     * dp.
     */
    static int radiusDp(int level) {
        switch (level) {
            case 0:
                return 4;
            case 2:
                return 17;
            case 3:
                return 24;
            default:
                return 12;
        }
    }

    public void setMaxFilletLevel(int level) {
        maxFilletLevel = level;
        // invalidateOutline makes getOutline run again with the new cap. Without it, the old
        // radius would stay until something else rebuilt the outline.
        invalidateOutline();
    }
}
