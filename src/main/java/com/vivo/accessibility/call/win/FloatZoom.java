/*
 * A full-screen-width, non-focusable popup shows three zoom images (centre, left, right) just
 * below an anchor view. Backgrounds switch between day, night and video drawables. The constructor
 * inflates the layout and fixes the size. showAsDropDown refreshes the day/night look unless video
 * mode is set, then plays each image's entrance animation. updateLocation repositions the popup
 * with the same offset and size. Touching the zoom layout notifies the guide listener.
 */
package com.vivo.accessibility.call.win;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.vivo.accessibility.call.R;
import com.vivo.accessibility.lib.util.DensityUtils;
import com.vivo.accessibility.lib.util.NightModeUtil;

public class FloatZoom extends PopupWindow {

    public View contentView;
    public ImageView centerView;
    public ImageView leftView;
    public ImageView rightView;
    public View zoomLayout;


    public Context context;
    public Resources resources;

    /**
     * Set only by changeToVideoMode and cleared by changeNightMode; while set, showAsDropDown
     * leaves the video drawables in place.
     */
    public boolean nightMode = false;
    public boolean videoMode = false;
    public OnGuideListener guideListener;

    public FloatZoom(Context context) {
        super();
        this.context = context;
        this.resources = context.getResources();
        initView();
        setAnimationStyle(R.style.call_popzoom_anim_style);
    }


    public void changeNightMode(boolean isNightMode) {
        this.nightMode = isNightMode;
        // Calling this after changeToVideoMode leaves video mode and restores day or night
        // drawables.
        this.videoMode = false;
        if (nightMode) {
            centerView.setBackgroundResource(R.drawable.call_float_zoom_center_night);
            leftView.setBackgroundResource(R.drawable.call_float_zoom_left_night);
            rightView.setBackgroundResource(R.drawable.call_float_zoom_right_night);
        } else {
            centerView.setBackgroundResource(R.drawable.call_float_zoom_center);
            leftView.setBackgroundResource(R.drawable.call_float_zoom_left);
            rightView.setBackgroundResource(R.drawable.call_float_zoom_right);
        }
    }

    public void changeToVideoMode() {
        this.videoMode = true;
        centerView.setBackgroundResource(R.drawable.call_float_zoom_center_video);
        leftView.setBackgroundResource(R.drawable.call_float_zoom_left_video);
        rightView.setBackgroundResource(R.drawable.call_float_zoom_right_video);
    }

    public void initView() {
        /*
         * 渲染 contentView
         */
        contentView = LayoutInflater.from(context).inflate(R.layout.call_float_zoom_layout, null, false);
        zoomLayout = contentView.findViewById(R.id.layout_zoom);
        centerView = contentView.findViewById(R.id.iv_zoom_center);
        leftView = contentView.findViewById(R.id.iv_zoom_left);
        rightView = contentView.findViewById(R.id.iv_zoom_right);
        NightModeUtil.setForbidNightMode(centerView);
        NightModeUtil.setForbidNightMode(leftView);
        NightModeUtil.setForbidNightMode(rightView);

        /*
         * 设置宽高属性
         */
        setWidth(DensityUtils.getRealScreenWidth(context));
        setHeight(resources.getDimensionPixelSize(R.dimen.call_float_zoom_layout_height));

        setContentView(contentView);
        setFocusable(false);
        setOutsideTouchable(false);

        // Any touch fires onDismiss. Returning false leaves the event unconsumed.
        zoomLayout.setOnTouchListener((v, event) -> {
            if (guideListener != null) {
                guideListener.onDismiss();
            }
            return false;
        });
    }

    public void setmOnGuideListener(OnGuideListener guideListener) {
        this.guideListener = guideListener;
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Night state is read fresh on each show. In video mode only the flag is updated.
        boolean isNight = NightModeUtil.isNightMode();
        this.nightMode = isNight;
        if (!videoMode) {
            changeNightMode(isNight);
        }
        // The negative y offset lifts the popup by call_float_zoom_y pixels relative to the
        // anchor's bottom edge.
        super.showAsDropDown(anchor, 0, -resources.getDimensionPixelSize(R.dimen.call_float_zoom_y));
        Animation leftAnim = AnimationUtils.loadAnimation(context, R.anim.call_ani_zoom_left_enter);
        Animation rightAnim = AnimationUtils.loadAnimation(context, R.anim.call_ani_zoom_right_enter);
        leftView.startAnimation(leftAnim);
        rightView.startAnimation(rightAnim);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.call_ani_zoom_center_enter);
        centerView.startAnimation(animation);
    }

    /**
     * This uses the same offset and size as showAsDropDown; call it after the anchor moves to keep
     * the popup aligned.
     */
    public void updateLocation(View anchor) {
        update(anchor, 0, -resources.getDimensionPixelSize(R.dimen.call_float_zoom_y),
                DensityUtils.getRealScreenWidth(context), resources.getDimensionPixelSize(R.dimen.call_float_zoom_layout_height));
    }

}
