/*
 * Builds the common frame for the module's activities. onCreate registers with the system colour
 * adapter and sets the status and navigation bar colours and system UI flags from the
 * hearing-style and night-mode switches. It then inflates a layout with a toolbar and a content
 * frame that subclasses fill. On systems below Android 13 the toolbar is not centred and its
 * highlight is off. onDestroy removes the colour listener, and rebound callbacks toggle the
 * toolbar's title divider.
 */
package com.vivo.accessibility.lib.avtivity;

import app.call.NightModeUtil;
import app.ui.activity.CloseClickListener;
import app.util.ColorChangeListener;
import app.util.OsVersionChecks;
import app.util.SystemColorAdapter;
import app.list.rebound.ReboundCallback;

import common.CollectionUtils;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.torviria.widget.toolbar.VToolbar;
import com.vivo.accessibility.lib.R;

public abstract class BaseVigourCompactActivity extends FragmentActivity implements ColorChangeListener, ReboundCallback {

    public VToolbar toolbar;
    public FrameLayout contentContainer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 注册颜色变化的观察者
        SystemColorAdapter.INSTANCE.addListener(this);

        if (CollectionUtils.isHearStyleEnabled()) {
            getWindow().setStatusBarColor(getColor(R.color.hear_feed_back_status_bar_color));
        } else {
            getWindow().setStatusBarColor(getColor(R.color.white));
        }

        if (CollectionUtils.isHearStyleEnabled()) {
            getWindow().setNavigationBarColor(getColor(R.color.hear_voice_msg_navigation_color));
        } else {
            getWindow().setNavigationBarColor(getColor(R.color.white));
        }

        // This branch ORs the two flags onto the current visibility and keeps the earlier bits;
        // the else branch overwrites every flag with the light status bar flag alone.
        if (NightModeUtil.isNightModeEnabled() && CollectionUtils.isHearStyleEnabled()) {
            getWindow().getDecorView().setSystemUiVisibility(
                    getWindow().getDecorView().getSystemUiVisibility() |
                            0x10| 0x2000);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // The title feature has to be requested before setContentView, because Android throws once
        // content has been added to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_base_layout);
        // Subclasses use both public fields after super.onCreate returns; toolbar is null-checked
        // because findViewById returns null when the layout lacks that id.
        toolbar = findViewById(R.id.bbk_titleview);
        contentContainer = findViewById(R.id.fragmentContent);
        if (toolbar != null) {
            // icon constant understood by VToolbar
            toolbar.setNavigationIcon(3859);
            toolbar.setNavigationOnClickListener(new CloseClickListener(this));
        }
        if (!OsVersionChecks.isAtLeastAndroid13()) {
            if (toolbar != null) {
                toolbar.showInCenter(false);
            }
            if (toolbar != null) {
                toolbar.setHighlightVisibility(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with addListener in onCreate, so the adapter stops holding and notifying this
        // activity once it is destroyed.
        super.onDestroy();
        // 取消注册颜色变化的观察者
        SystemColorAdapter.INSTANCE.removeListener(this);
    }

    @Override
    public final void onReboundStateChanged(boolean isBound) {
        // The title divider is visible exactly while isBound is true; the method is final, so
        // subclasses cannot change this.
        if (toolbar != null) {
            toolbar.setTitleDividerVisibility(isBound);
        }
    }

    /**
     * These are final and empty, so subclasses cannot react to page shown or hidden. No interface
     * of this build declares them.
     */
    public final void onPageShown() {
    }

    public final void onPageHidden() {
    }
}
