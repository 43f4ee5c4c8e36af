/*
 * Base activity for these screens. onCreate registers for system color changes, styles the status
 * and navigation bars, and sets a base layout. That layout holds a toolbar and a content frame for
 * subclasses to fill, and the toolbar gets a back button. onDestroy unregisters from color
 * changes. Rebound state changes toggle the toolbar divider.
 */
package com.vivo.accessibility.hear.activity;

import common.CollectionUtils;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.torviria.widget.toolbar.VToolbar;
import com.vivo.accessibility.hear.R;

import app.util.SystemColorAdapter;
import app.util.ColorChangeListener;
import app.util.OsVersionChecks;

import app.list.rebound.ReboundCallback;

import app.call.NightModeUtil;

import app.hear.listeners.BackClickListener;

public abstract class BaseVigourCompactActivity extends FragmentActivity implements ColorChangeListener, ReboundCallback {
    public VToolbar toolbar;
    public FrameLayout contentFrame;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemColorAdapter.INSTANCE.addListener( this);
        // The navigation bar color is set only outside the accessibility app.
        if (!CollectionUtils.isAccessibilityApp()) {
            getWindow().setNavigationBarColor(getColor(R.color.hear_voice_msg_navigation_color));
        }
        // With night mode on in the accessibility app, the light-bar flags are added to the
        // existing ones. In every other case, the flags are replaced by the light status bar flag
        // alone.
        if (NightModeUtil.isNightModeEnabled() && CollectionUtils.isAccessibilityApp()) {
            getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView()
                    .getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // requestWindowFeature must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_base_layout);
        //标题栏
        toolbar = findViewById(R.id.bbk_titleview);
        // Subclasses add their views here, so they must call super.onCreate before touching
        // contentFrame or toolbar.
        contentFrame = findViewById(R.id.fragmentContent);
        //返回按钮
        if (toolbar != null) {
            toolbar.setNavigationIcon(3859);
            toolbar.setNavigationOnClickListener(new BackClickListener(this));
        }
        //设备版本低时调整标题栏样式
        if (!OsVersionChecks.isAtLeastAndroid13()) {
            //标题不居中
            if (null != toolbar) {
                toolbar.showInCenter(false);
            }
            if (null != toolbar) {
                // Below Android 13 the toolbar highlight is hidden as well.
                toolbar.setHighlightVisibility(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches addListener in onCreate, so the singleton adapter no longer holds this destroyed
        // activity.
        SystemColorAdapter.INSTANCE.removeListener( this);
    }

    public final void onPageEnter() {

    }

    public void onPageExit() {

    }

    @Override
    public final void onReboundStateChanged(boolean enable) {
        if(null != toolbar) {
            toolbar.setTitleDividerVisibility(enable);
        }
    }
}
