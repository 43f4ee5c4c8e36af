/*
 * Registers a toolbar's clickable views as targets of a hover-effect object that is reached only
 * through reflection. The object either comes from a tag on the activity's decor view or is
 * supplied by the caller. `updateHoverTargets` posts to the toolbar and then sends a delayed
 * main-thread message. Handling that message clears the targets under the toolbar and adds them
 * again: the navigation button, logo, menu items and edit-bar buttons, each with its size in dp
 * and a fixed corner radius. Targets are added only when the responsive device mode is 2 and the
 * effect is enabled. `setHoverViewGroup` must run first, because the availability check reads the
 * internal toolbar.
 */
package com.torviria.widget.toolbar;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.PointerIcon;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.VToolbarInternal;

import responsive.ResponsiveState;

import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VViewUtils;

import java.util.ArrayList;
import java.util.List;

public class VToolBarHoverMananger {
    private static final String TAG = "VToolBarHoverMananger";
    private VToolbar mToolbar;
    private VToolbarInternal mVToolbarInternal;
    private VEditLayout mVEditLayout;
    /**
     * Corner radius passed with every target to `addHoverTargets`.
     */
    private static final int HOVER_VIEW_RADIUS = 8;//悬浮控件的圆角
    private ViewGroup mHoverEffectRootView;//整个界面的根控件
    private ViewGroup mTrargetGroupView ;//悬停目标所在的父控件
    private Object mHoverEffect ;//整个界面的悬停对象
    private boolean hoverEffectEnable = true;
    /**
     * A cached resource id shared by all instances. 0 means it has not been resolved yet, so
     * resolution is tried again.
     */
    private static int sVigourShadowLightBackground = 0;

    public VToolBarHoverMananger(VToolbar toolbar){
        mToolbar = toolbar;
    }

    @SuppressWarnings("DoNotCheckMsgWhat")
    private static final int MSG_WHAT_UPDATE_HOVER = 255;
    /**
     * Runs on the main looper, so the reflective calls on views happen on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);

            if (MSG_WHAT_UPDATE_HOVER == msg.what){
                // Clears the old targets before adding new ones, so repeated updates do not stack
                // duplicates. Clearing also happens when the effect is unavailable.
                removeHoverTargets();
                if(null != mHoverEffect && checkHoverAvaliable()){
                    List<View> targets =new ArrayList<>();
                    List<Integer> widths = new ArrayList<>();
                    List<Integer> heights = new ArrayList<>();
                    Object scene = getHoverParams_sence(targets, widths, heights);
                    // If the scene class cannot be loaded, this pass stops after clearing, and no
                    // targets remain.
                    Class<?> instanceClass = forNameClass("com.vivo.widget.hover.base.Scene");
                    if (null == instanceClass){
                        return;
                    }
                    // The three lists are index-aligned: `widths.get(i)` and `heights.get(i)`
                    // belong to `targets.get(i)`.
                    VReflectionUtils.invokeMethod(mHoverEffect, "addHoverTargets",
                            new Class[]{List.class, View.class, instanceClass, List.class, List.class, int.class},
                            new Object[]{targets, mTrargetGroupView, scene, widths, heights, HOVER_VIEW_RADIUS});
                    VReflectionUtils.invokeMethod(mHoverEffect, "updateAllTargetsPosition", new Class[0], new Object[0]);
            }
        }
    }};

    /**
     * 按名称查找Class，找不到时返回null
     * */
    private Class<?> forNameClass(String name){
        // Any exception from the lookup is swallowed, and the caller gets null.
        Class<?> instanceClass = null;
        try {
            instanceClass = Class.forName(name);
        } catch ( Exception e) {
        }
        return instanceClass;
    }

    /**
     * 设置悬停卡需要的参数
     * */
    private Object getHoverParams_sence(List<View> targets, List<Integer> widths, List<Integer> heights) {
        //向目标集合中添加目标
        if(mVToolbarInternal != null) {
            // 添加返回键
            View navButton = mVToolbarInternal.getNavButtonView();
            // Targets are collected in this order: navigation button, logo, each menu child, then
            // the edit bar's left and right buttons.
            addView2Targets(targets,widths,heights, navButton);
            // 添加LOGO
            View logoView = mVToolbarInternal.getLogoView();
            addView2Targets(targets,widths,heights, logoView);
            // 添加menu内容
            ViewGroup menu = mVToolbarInternal.getMenuLayout();
            int size = menu.getChildCount();
            for (int i = 0; i < size; i++) {
                View child = menu.getChildAt(i);
                addView2Targets(targets,widths,heights, child);
            }
        }
        if( mVEditLayout != null ){
            // 添加编辑栏的左右按钮
            addView2Targets(targets,widths,heights, mVEditLayout.getLeftButton());
            addView2Targets(targets,widths,heights, mVEditLayout.getRightButton());
        }

        //悬停卡需要的场景参数
        Object instance = VReflectionUtils.newInstance("com.vivo.widget.hover.scene.SegmentScene", new Class[0], new Object[0]);
        return instance;
    }

    private static void addView2Targets(List<View> targets,List<Integer> widths, List<Integer> heights,View target){
        // Null views are skipped before anything is added, which keeps the three lists aligned.
        if( null == target ){
            return;
        }
        target.setPointerIcon(PointerIcon.getSystemIcon(target.getContext(), PointerIcon.TYPE_ARROW));
        targets.add(target);
        // Sizes are converted from measured pixels to dp. A view that has not been measured yet
        // gives 0.
        widths.add(VResUtils.px2Dp(target.getMeasuredWidth()));
        heights.add(VResUtils.px2Dp(target.getMeasuredHeight()));
    }

    /**
     * 设置悬停效果
     * @param hoverEffect 悬停卡对象
     */
    public void setHoverEffect(Object hoverEffect) {
        // Clears targets from the old effect object before the swap, then schedules registration
        // with the new one.
        removeHoverTargets();
        mHoverEffect = hoverEffect;
        updateHoverTargets();
    }

    /**
     * 检查悬停卡效果是否生效
     * */
    private boolean checkHoverAvaliable() {
        // Expects `setHoverViewGroup` to have set the internal toolbar already.
        ResponsiveState responsiveState = mVToolbarInternal.mResponsiveState;
        //设备模式为2并且启用了悬停效果
        return (null != responsiveState && 2 == responsiveState.deviceMode)
            && hoverEffectEnable;
    }

    /**
     * 删除view的所有悬停效果
     * */
    public void removeHoverTargets() {
        // Does nothing when there is no effect object. Otherwise it removes every target whose
        // parent is the toolbar.
        if (null == mHoverEffect ){
            return;
        }
        // 删除当前对象下的所有悬停目标
        VReflectionUtils.invokeMethod(mHoverEffect, "clearTargetsByParent", new Class[]{android.view.View.class}, new Object[]{mTrargetGroupView});
    }

    /**
     * 发送延时的handler对象
     * */
    private void sendMsgDelay(Message msg, boolean bRemove, long delayMillis) {
        if( null == msg ){
            return;
        }
        // With `bRemove` set, any pending message with the same `what` is dropped first, so only
        // the latest request fires.
        if (bRemove) {
            mHandler.removeMessages(msg.what);
        }
        mHandler.sendMessageDelayed(msg, delayMillis);
    }

    /**
     * DecorView中的Tag属性中寻找悬停卡对象
     */
    public void findHoverEffectfromDecorView(){
        // An effect object that is already known, whether supplied or found earlier, is kept.
        if (null != mHoverEffect){
            return;
        }
        if (!checkHoverAvaliable()){
            return;
        }
        Context context = mToolbar.getContext();
        Activity activity = VViewUtils.getActivityFromContext(context);
        if (null == activity){
            return;
        }
        Window window = activity.getWindow();
        if (null == window){
            return;
        }
        View decorView = window.getDecorView();
        // Resolved by name from the app's own package and cached in the static field.
        if(0 == sVigourShadowLightBackground) {
            sVigourShadowLightBackground = VResUtils.getIdentifier(context, "vigour_shadow_light_background", "color", context.getPackageName());
        }
        // The hover object is the tag that the decor view stores under that resource id.
        mHoverEffect = VViewUtils.getTag(decorView, sVigourShadowLightBackground);
    }
    /**
     * 开启或关闭悬停效果
     * */
    public void setHoverEffectEnable(boolean enable) {
        // Repeated calls with the same value are ignored. Disabling clears the targets, and
        // enabling looks up the effect and then schedules registration.
        if (this.hoverEffectEnable == enable){
            return;
        }
        this.hoverEffectEnable = enable;
        if( !this.hoverEffectEnable ){
            removeHoverTargets();
        } else {
            findHoverEffectfromDecorView();
            updateHoverTargets();
        }
    }

    /**
     * 设置悬停目标所在的控件
     * */
    public void setHoverViewGroup(@NonNull VToolbarInternal vToolbarInternal, @NonNull VEditLayout vEditLayout)
    {
        // The toolbar itself is the parent group that targets are registered under and cleared by.
        mVToolbarInternal = vToolbarInternal;
        mVEditLayout = vEditLayout;
        mHoverEffectRootView = (ViewGroup) mToolbar.getRootView();
        mTrargetGroupView = mToolbar;
    }

    /**
     * 控制悬停卡更新
     */
    public void updateHoverTargets() {
        // Posting waits for the toolbar's queue, and the 300 ms delay with removal merges rapid
        // calls into one update after the last call.
        mToolbar.post(new Runnable() {
            public void run() {
                sendMsgDelay(mHandler.obtainMessage(MSG_WHAT_UPDATE_HOVER), true, 300);
            }
        });
    }
}
