/*
 * FragmentActivity counterpart of the compact base window. onCreate registers with
 * SystemColorAdapter, removes the title bar, inflates activity_base_compact and sets the VToolbar
 * navigation icon with a BaseCompactFragmentCloseListener. Subclasses rely on the toolbar field
 * and on the fragmentContent container from that layout, so they must call this onCreate before
 * touching either. onDestroy unregisters from the adapter, and the colour callbacks are final
 * no-ops.
 */
package com.vivo.accessibility.music.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.torviria.widget.toolbar.VToolbar;
import com.vivo.accessibility.music.R;

import app.util.ColorChangeListener;
import app.util.OsVersionChecks;
import app.util.SystemColorAdapter;

import app.list.rebound.ReboundCallback;

import app.model.BaseCompactFragmentCloseListener;

/**
 * @Description: 基础的紧凑型的窗口
 */
public abstract class BaseVigourCompactFragmentActivity extends FragmentActivity implements ColorChangeListener, ReboundCallback {

    public VToolbar toolbar;

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemColorAdapter.INSTANCE.addListener(this);
        //隐藏系统默认toolbar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置布局文件
        setContentView(R.layout.activity_base_compact);
        toolbar = findViewById(R.id.bbk_titleview);
        FrameLayout fragmentContainer = findViewById(R.id.fragmentContent);
        //添加基础toolbar按钮
        if (toolbar != null) {
            //VToolbar内置的图标编号
            toolbar.setNavigationIcon(3859);
            toolbar.setNavigationOnClickListener(new BaseCompactFragmentCloseListener(this));
        }
        if (!OsVersionChecks.isAtLeastAndroid13()) {
            if (toolbar != null) toolbar.showInCenter(false);
            if (toolbar != null) toolbar.setHighlightVisibility(false);
        }
    }

    /**
     * Null-safe title setter that the settings subclasses call before or while adding their
     * fragment.
     */
    public final void setToolbarTitle(CharSequence charSequence) {
        if (toolbar != null) {
            toolbar.setTitle(charSequence);
        }
    }

    @Override
    public final void onReboundStateChanged(boolean isOverScrolled) {
        // Over-scroll shows the title divider and the normal state hides it.
        if (toolbar != null) toolbar.setTitleDividerVisibility(isOverScrolled);
    }

    @CallSuper
    @Override
    public final void onDestroy() {
        super.onDestroy();
        SystemColorAdapter.INSTANCE.removeListener(this);
    }

    @Override
    public final void onColorChanged() {

    }

    @Override
    public final void onColorReset() {

    }
}
