/*
 * Hosts the read mode screen: it replaces any fragment in the content container with a new
 * ReadModeFragment, styles the status bar, and hands the launching intent to that fragment. Later
 * intents delivered to the running activity reach the same fragment through onNewIntent, each time
 * with needsRefresh set. Scrolling toggles the toolbar's title divider.
 */
package com.vivo.accessibility.music.activity;

import app.call.NightModeUtil;

import common.CollectionUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.vivo.accessibility.music.R;
import com.vivo.accessibility.music.ui.ReadModeFragment;

import app.util.Va11yLog;

public class ReadModeActivity extends BaseVigourCompactFragmentActivity implements View.OnScrollChangeListener {
    private static final String TAG = "ReadModeActivity";
    /**
     * Holds the fragment added in onCreate. Both intent hand-offs cast it to ReadModeFragment, so
     * it must stay that type.
     */
    public Fragment currentFragment;
    public FragmentManager fragmentManager = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(getColor(R.color.white));
        fragmentManager = getSupportFragmentManager();
        setToolbarTitle(getString(R.string.music_read_mode));
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // A fragment restored after recreation is removed so that only the new one added below
            // occupies the container.
            currentFragment = fragmentManager.findFragmentById(R.id.fragmentContent);
            if (currentFragment != null) {
                transaction.remove(currentFragment);
                currentFragment = null;
            }
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            Va11yLog.errorWithThrowable(TAG, "error is ", e);
        }

        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The field is assigned before the add, so it already points at the new fragment even
            // though the transaction commits asynchronously.
            currentFragment = new ReadModeFragment();
            transaction.add(R.id.fragmentContent, currentFragment, null);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            Va11yLog.errorWithThrowable(TAG, "error is ", e);
        }

        // With night mode on and light status bar support, the light status and navigation flags
        // are ORed onto the existing flags. Otherwise every flag is replaced by the light status
        // bar flag alone.
        if (NightModeUtil.isNightModeEnabled() && CollectionUtils.isLightStatusBarSupported()) {
            getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // If the fragment is null or of another type, the cast throws, the intent is not
        // delivered, and the failure is only logged.
        try {
            ((ReadModeFragment) currentFragment).pendingIntent = getIntent();
            ((ReadModeFragment) currentFragment).needsRefresh = true;
        } catch (Exception e) {
            Va11yLog.errorWithThrowable(TAG, "error is ", e);
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // The fragment's pending intent is overwritten rather than queued, so an earlier intent
        // that was not yet handled is replaced.
        super.onNewIntent(intent);
        try {
            ((ReadModeFragment)currentFragment).pendingIntent = intent;
            ((ReadModeFragment)currentFragment).needsRefresh = true;
        }  catch (Exception e) {
            Va11yLog.errorWithThrowable(TAG, "error is ", e);
        }
    }

    @Override
    public final void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The threshold matches the settings screen: the divider appears once scrollY exceeds 10.
        boolean showLine = scrollY > 10;
        if (toolbar != null) {
            toolbar.setTitleDividerVisibility(showLine);
        }
    }
}
