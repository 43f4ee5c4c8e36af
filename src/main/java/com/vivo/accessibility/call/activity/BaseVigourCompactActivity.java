/*
 * Abstract base activity that inflates a shared layout with a toolbar and a frame that subclasses
 * fill through contentFrame. It joins SystemColorAdapter's listeners in onCreate and leaves them
 * in onDestroy. Rebound-state callbacks toggle the toolbar's title divider, and the toolbar's
 * navigation button finishes the activity.
 */
package com.vivo.accessibility.call.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.list.rebound.ReboundCallback;
import app.util.ColorChangeListener;
import app.util.OsVersionChecks;
import app.util.SystemColorAdapter;

import com.torviria.widget.toolbar.VToolbar;
import com.vivo.accessibility.call.R;

public abstract class BaseVigourCompactActivity
        extends FragmentActivity
        implements ColorChangeListener, ReboundCallback {
    public VToolbar toolbar;
    public FrameLayout contentFrame;

    @Override
    public final void onColorChanged() {
        // 该实现为空
    }

    @Override
    public final void onReboundStateChanged(boolean visible) {
        if (toolbar != null) {
            toolbar.setTitleDividerVisibility(visible);
        }
    }

    public final void onColorModeChanged() {
        // 该实现为空
    }

    public final void setToolbarTitle(CharSequence title) {
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemColorAdapter.INSTANCE.addListener(this);
        // Must come before setContentView, since window features can't be requested once content
        // is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.call_activity_base_layout);
        toolbar = findViewById(R.id.bbk_titleview);
        contentFrame = findViewById(R.id.fragmentContent);

        // Each toolbar call is null-checked because findViewById returns null when the layout
        // lacks that id.
        if (toolbar != null) {
            toolbar.setNavigationIcon(3859);
            toolbar.setNavigationOnClickListener(v -> finish());
        }
        // Below Android 13 the title is not centered and the highlight is hidden.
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
        super.onDestroy();
        SystemColorAdapter.INSTANCE.removeListener(this);
    }
}
