/*
 * Makes a switch row act on a single accessibility click. Once inflated, it finds its switcher,
 * download and icon children and replaces the click action with handleClick. handleClick acts on
 * the download view when it is visible. Otherwise it toggles an enabled, visible switch and
 * announces the new state to TalkBack. It then tells the preference listener which child was acted
 * on.
 */
package com.vivo.accessibility.call.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BbkMoveBoolButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.vivo.accessibility.call.R;

import app.util.TalkBackUtil;

public class IconSwitchView extends ConstraintLayout {
    public BbkMoveBoolButton switcher;
    public TextView downloadView;
    public ImageView iconView;
    public OnClickListener preferenceListener;
    public Context context;

    public IconSwitchView(Context context) {
        super(context);
    }

    public IconSwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint({"NonConstantResourceId", "CustomViewStyleable"})
    public IconSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Context is kept only by this constructor, which the two-argument one delegates to;
        // handleClick does nothing while it is null, as after the one-argument constructor.
        this.context = context;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        switcher = findViewById(R.id.switcher);
        downloadView = findViewById(R.id.download);
        iconView = findViewById(R.id.icon);
        // The replacement action always returns true, reporting the click as handled.
        ViewCompat.replaceAccessibilityAction(this, AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK,
                null, (view, args) -> {
                    handleClick(IconSwitchView.this);
                    return true;
                });
    }

    /**
     * 设置点击事件监听器
     *
     * @param l 点击优选监听器
     */
    public void setPreferenceListener(OnClickListener l) {
        this.preferenceListener = l;
    }


    /**
     * 处理开关视图的的点击事件
     *
     * @param preferenceView 开关视图类
     */
    public static void handleClick(IconSwitchView preferenceView) {
        Context context = preferenceView.context;
        if (context == null) return;
        boolean isDownloadViewVis = (null != preferenceView.downloadView && preferenceView.downloadView.getVisibility() == View.VISIBLE);
        boolean isSwitchEnableAndVis = (null != preferenceView.switcher && preferenceView.switcher.isEnabled() && preferenceView.switcher.getVisibility() == View.VISIBLE);
        // A visible download view takes priority over the switch; if neither qualifies, nothing
        // happens.
        if (isDownloadViewVis) {
            preferenceView.preferenceListener.onClick(preferenceView.downloadView);
        } else if (isSwitchEnableAndVis) {
            boolean nowChecked = preferenceView.switcher.isChecked();
            preferenceView.switcher.setChecked(!nowChecked);
            // The announcement uses the state before toggling: a switch that was on announces the
            // close string.
            int id = nowChecked ? R.string.talkback_settings_close : R.string.talkback_settings_open;
            String desc = context.getString(id);
            TalkBackUtil.announce(preferenceView.iconView, desc);
            // The listener is called after the toggle, so it can read the new checked state from
            // the switcher.
            OnClickListener preferenceListener = preferenceView.preferenceListener;
            if (preferenceListener != null) {
                preferenceListener.onClick(preferenceView.switcher);
            }
        }
    }
}
