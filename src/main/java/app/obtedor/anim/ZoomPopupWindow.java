/*
 * A screen-wide popup holding three zoom images. The constructor inflates and configures it once,
 * and applyTheme picks day or night backgrounds. showAsDropDown with only an anchor themes the
 * popup, shows it overlapping the anchor and starts the three entrance animations. Touches on its
 * zoom layout close the drop-down of whatever ConvListRefreshListener is stored in holder.
 */
package app.obtedor.anim;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.vivo.accessibility.call.R;

import common.CollectionUtils;
import app.call.NightModeUtil;

public final class ZoomPopupWindow extends PopupWindow {
    public final Context context;
    public final Resources resources;
    public ImageView centerView;
    public ImageView leftView;
    public ImageView rightView;
    public View root;
    public View layoutZoom;
    /**
     * When true, showAsDropDown leaves the image backgrounds as they are; applyTheme sets it back
     * to false.
     */
    public boolean themeApplied = false;
    public ConvListRefreshListener holder;

    public ZoomPopupWindow(Context context) {
        this.context = context;
        this.resources = context.getResources();
        this.root = LayoutInflater.from(context).inflate(R.layout.call_float_zoom_layout, null, false);
        this.layoutZoom = this.root.findViewById(R.id.layout_zoom);
        this.centerView = (ImageView) this.root.findViewById(R.id.iv_zoom_center);
        this.leftView = (ImageView) this.root.findViewById(R.id.iv_zoom_left);
        this.rightView = (ImageView) this.root.findViewById(R.id.iv_zoom_right);
        NightModeUtil.disableNightMode(this.centerView);
        NightModeUtil.disableNightMode(this.leftView);
        NightModeUtil.disableNightMode(this.rightView);
        setWidth(CollectionUtils.getScreenWidth(context));
        setHeight(this.resources.getDimensionPixelSize(R.dimen.call_float_zoom_layout_height));
        setContentView(this.root);
        // The popup does not take input focus, and touches outside it are not sent to it.
        setFocusable(false);
        setOutsideTouchable(false);
        this.layoutZoom.setOnTouchListener(new ViewTouchListener(0, this));
        setAnimationStyle(R.style.call_popzoom_anim_style);
    }

    /**
     * z selects the night backgrounds; false uses the day set.
     */
    public final void applyTheme(boolean z) {
        this.themeApplied = false;
        if (z) {
            this.centerView.setBackgroundResource(R.drawable.call_float_zoom_center_night);
            this.leftView.setBackgroundResource(R.drawable.call_float_zoom_left_night);
            this.rightView.setBackgroundResource(R.drawable.call_float_zoom_right_night);
            return;
        }
        this.centerView.setBackgroundResource(R.drawable.call_float_zoom_center);
        this.leftView.setBackgroundResource(R.drawable.call_float_zoom_left);
        this.rightView.setBackgroundResource(R.drawable.call_float_zoom_right);
    }

    @Override
    public final void showAsDropDown(View view) {
        boolean isNightMode = NightModeUtil.isNightModeEnabled();
        if (!this.themeApplied) {
            applyTheme(isNightMode);
        }
        // This calls the three-argument overload, not this method again. The negative y raises the
        // popup by the zoom_y dimension, so it overlaps the anchor's bottom.
        showAsDropDown(view, 0, -this.resources.getDimensionPixelSize(R.dimen.call_float_zoom_y));
        Context context = this.context;
        Animation leftAnim = AnimationUtils.loadAnimation(context, R.anim.call_ani_zoom_left_enter);
        Animation rightAnim = AnimationUtils.loadAnimation(context, R.anim.call_ani_zoom_right_enter);
        // Animations are loaded fresh on each show, so every display replays them from the start.
        this.leftView.startAnimation(leftAnim);
        this.rightView.startAnimation(rightAnim);
        Animation centerAnim = AnimationUtils.loadAnimation(context, R.anim.call_ani_zoom_center_enter);
        this.centerView.startAnimation(centerAnim);
    }
}
