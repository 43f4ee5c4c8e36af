/*
 * Plain Activity base that builds a compact window. It applies the common theme, drops the system
 * title bar, inflates activity_base_compact and wires the VToolbar with a close navigation button.
 * It registers with SystemColorAdapter in onCreate and unregisters in onDestroy, so the adapter
 * holds the activity only while it is alive. Helpers replace menu items and set their
 * descriptions, and the rebound callback toggles the title divider. Every toolbar access is
 * null-guarded because findViewById may return null.
 */
package com.vivo.accessibility.music.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import com.torviria.widget.toolbar.VToolbar;
import com.vivo.accessibility.music.R;

import app.util.ColorChangeListener;
import app.util.OsVersionChecks;
import app.util.SystemColorAdapter;

import java.util.ArrayList;

import app.list.rebound.ReboundCallback;

import app.model.BaseCompactCloseListener;

/**
 * @Description: 基础的紧凑型的窗口
 */
public class BaseVigourCompactActivity extends Activity implements ColorChangeListener, ReboundCallback {

    public VToolbar toolbar;
    public FrameLayout fragmentContainer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView, so the inflated layout uses it.
        setTheme(R.style.Common_VigourTheme);
        SystemColorAdapter.INSTANCE.addListener(this);
        //隐藏系统默认toolbar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置布局文件
        setContentView(R.layout.activity_base_compact);
        toolbar = findViewById(R.id.bbk_titleview);
        fragmentContainer = findViewById(R.id.fragmentContent);
        //添加基础toolbar按钮
        if (toolbar != null) {
            //VToolbar内置的图标编号
            toolbar.setNavigationIcon(3859);
            // The navigation icon's clicks go to BaseCompactCloseListener, which is given this
            // activity.
            toolbar.setNavigationOnClickListener(new BaseCompactCloseListener(this));
        }
        // Below Android 13 the title is not centred and the highlight is hidden.
        if (!OsVersionChecks.isAtLeastAndroid13()) {
            if (toolbar != null) toolbar.showInCenter(false);
            if (toolbar != null) toolbar.setHighlightVisibility(false);
        }
    }

    /**
     * 添加指定的menuitems，并返回当前menu的最新菜单项
     *
     * @param firstItemId  要添加的第一个menu项
     * @param secondItemId 要添加的第二个menu项
     * @return 重新生成的新菜单项列表以及排列顺序
     */
    public final ArrayList addMenuItems(int firstItemId, int secondItemId) {
        // Example: addMenuItems(a, b) passes [a, b, 3871] to the toolbar, which clears its
        // existing items first; the method returns null when there is no toolbar.
        ArrayList<Integer> data = new ArrayList<>();
        data.add(firstItemId);
        data.add(secondItemId);
        //再添加VToolbar内置的图标编号3871
        data.add(3871);
        return toolbar != null ? toolbar.addMenuItemsAfterClear(data, true) : null;
    }

    /**
     * 修改具体的menu item的描述符
     *
     * @param itemId      具体的menu项
     * @param description 描述文案
     */
    public final void setMenuItemDescription(int itemId, String description) {
        if (toolbar != null) toolbar.setMenuItemContentDescription(itemId, description);
    }

    @CallSuper
    @Override
    public final void onReboundStateChanged(boolean isOverScrolled) {
        // The divider is shown while the content is over-scrolled and hidden otherwise.
        if (toolbar != null) toolbar.setTitleDividerVisibility(isOverScrolled);
    }

    @CallSuper
    @Override
    public void onDestroy() {
        super.onDestroy();
        SystemColorAdapter.INSTANCE.removeListener(this);
    }

    @CallSuper
    @Override
    public void onColorChanged() {

    }

    @CallSuper
    @Override
    public void onColorReset() {

    }
}
