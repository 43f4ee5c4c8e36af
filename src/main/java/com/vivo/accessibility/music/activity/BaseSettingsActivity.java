/*
 * Base for settings screens that show one fragment in the fragmentContent container. onCreate
 * stores the support fragment manager and calls removeFragment. removeFragment removes whatever
 * fragment already sits in the container and then calls the subclass's addContentFragment to add a
 * fresh one, so fragmentManager must be set before removeFragment runs. A vertical scroll past 10
 * shows the toolbar title divider.
 */
package com.vivo.accessibility.music.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.vivo.accessibility.music.R;

import app.util.Va11yLog;

public abstract class BaseSettingsActivity extends BaseVigourCompactFragmentActivity implements View.OnScrollChangeListener {

    public FragmentManager fragmentManager = null;
    public Fragment currentFragment;

    public abstract void addContentFragment();

    public void removeFragment() {
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Looking up by container id also finds a fragment the framework restored after
            // recreation, so that fragment is removed instead of being stacked under the new one.
            currentFragment = fragmentManager.findFragmentById(R.id.fragmentContent);
            if (currentFragment != null) {
                transaction.remove(currentFragment);
                currentFragment = null;
            }
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            Va11yLog.errorWithThrowable("BaseSettingsActivity", "error is ", e);
        }
        // Runs even when the removal threw, so a content fragment is still added.
        addContentFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(getColor(R.color.white));
        fragmentManager = getSupportFragmentManager();
        removeFragment();
    }

    @Override
    public final void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        //滑动超过10时显示标题分割线
        boolean showDivider = scrollY > 10;
        // Example: scrollY 11 shows the divider, while 10 or 0 hides it.
        if (toolbar != null) {
            toolbar.setTitleDividerVisibility(showDivider);
        }
    }
}
