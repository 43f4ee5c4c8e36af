/*
 * Nests a RelativeLayout for the tip's views inside a VTipsLayout bubble inside this frame.
 * setFollowSystemRadius sets the bubble's radius and, for tip type 1, an arrow-shaped outline on
 * this container. setFollowSystemColor passes this object to VThemeIconUtils, which calls back one
 * of the four colour methods below, and each of them paints only the bubble. Because both the
 * outline and the default colour depend on tipType, setTipType must be called before the colour
 * and radius methods.
 */
package com.torviria.widget.tipspopupwindow;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.torviria.core.utils.VThemeIconUtils;

import lorvovio.TipsArrowOutlineProvider;
import lorvovio.TipsViewHolder;

/**
 * The content of a tips popup: the bubble (VTipsLayout) with its arrow, holding the tip's own views. Its
 * outline follows the bubble and the arrow, so the shadow does too.
 */
public class VTipsContainer extends FrameLayout implements VThemeIconUtils.ISystemColorRom14 {
    private final VTipsLayout tipsLayout;
    private final RelativeLayout tipsContent;
    /**
     * -1 is not type 1, so until a type is set there is no arrow outline and the default colour is
     * the non-tool one.
     */
    private int tipType = -1;
    private TipsViewHolder viewWrap;

    public VTipsContainer(Context context) {
        super(context);
        tipsLayout = new VTipsLayout(context);
        tipsContent = new RelativeLayout(context);
        // The content is wrapped in the bubble, and the bubble is added to this frame, both sized
        // to their content.
        tipsLayout.addView(tipsContent, new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(tipsLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public VTipsLayout getVTips() {
        return tipsLayout;
    }

    public RelativeLayout getVTipsContent() {
        return tipsContent;
    }

    public void setTipType(int type) {
        tipType = type;
    }

    public void setViewWrap(TipsViewHolder holder) {
        viewWrap = holder;
    }


    /** Colours the bubble with the system colour when it follows it, else with its own colour. */
    public void setFollowSystemColor(boolean follow) {
        VThemeIconUtils.setSystemColorOS4(getContext(), follow, this);
    }

    /** Rounds the bubble at the system corner level, or at the default 12 dp. */
    public void setFollowSystemRadius(boolean follow) {
        // The level-to-dp mapping matches VCustomRoundRectLayout.radiusDp. For example,
        // follow=false gives level 1, which is 12 dp, and at a density of 2.75 that is 33 px.
        int level = follow ? VThemeIconUtils.getSystemFilletLevel() : 1;
        int dp = level == 0 ? 4 : level == 2 ? 17 : level == 3 ? 24 : 12;
        int radius = Math.round(dp * getResources().getDisplayMetrics().density);
        tipsLayout.setRadius(radius);
        // Only type 1 gets the arrow outline provider. For other types the container keeps
        // whatever outline it already has, but the bubble radius is still set.
        if (tipType == 1) {
            setOutlineProvider(new TipsArrowOutlineProvider(this, radius));
        }
    }

    @Override
    public void setSystemColorByDayModeRom14(int[] systemColors) {
        // In day mode the bubble takes entry 2 of the system colours. The array must have at least
        // three entries.
        tipsLayout.setBackgroundColor(systemColors[2]);
    }

    @Override
    public void setSystemColorNightModeRom14(int[] systemColors) {
        // In night mode the bubble takes entry 1 of the system colours.
        tipsLayout.setBackgroundColor(systemColors[1]);
    }

    @Override
    public void setSystemColorRom13AndLess(float alpha) {
        int color = VThemeIconUtils.getSystemPrimaryColor();
        // -1 is treated as no system colour, and the bubble keeps its current background.
        if (color != -1) {
            tipsLayout.setBackgroundColor(color);
        }
    }

    @Override
    public void setViewDefaultColor() {
        // The colour resource depends on tipType at the time of the call: type 1 uses the tool
        // background, and every other type uses the ordinary one.
        tipsLayout.setBackgroundColor(getContext().getColor(tipType == 1
                ? R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0
                : R.color.torviria_vtipspopupwindow_background_color_rom13_5));
    }
}
