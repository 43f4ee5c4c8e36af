/*
 * Hosts the settings screen inside the base activity's toolbar and content frame. onCreate clears
 * the fragment container, adds a new SettingsFragment and hands it the launch intent; onNewIntent
 * hands later intents to the same fragment. onStart shows a non-cancelable privacy dialog on every
 * start until privacy is agreed, and onStop dismisses it.
 */
package com.vivo.accessibility.hear.activity;

import common.CollectionUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.vivo.accessibility.hear.R;
import com.vivo.accessibility.hear.ui.SettingsFragment;

import app.util.Va11yLog;

import app.hear.listeners.AccessibilitySettingsCallback;
import app.hear.listeners.BackKeyListener;

import app.hear.dialog.DialogUtils;

import app.privacy.PrivacyDialog;

public class AccessibilitySettingsActivity extends BaseVigourCompactActivity {
    // fragment manager
    public FragmentManager fragmentManager = null;
    public static final int DEFAULT_MODE = 0;
    /**
     * Set when the SettingsFragment is added and nulled by removeCurrentFragment. The intent
     * handoffs cast it to SettingsFragment.
     */
    public Fragment currentFragment;
    public PrivacyDialog privacyDialog;


    /**
     * Looks up whatever fragment actually sits in preference_container, which can differ from the
     * field, and removes it. Committing while allowing state loss avoids an exception once state
     * is saved. Any failure is logged and otherwise ignored.
     */
    private void removeCurrentFragment() {
        try {
            FragmentTransaction fragmentTransaction =
                    fragmentManager.beginTransaction();
            currentFragment = fragmentManager.findFragmentById(
            R.id.preference_container);
            if (currentFragment != null) {
                fragmentTransaction.remove(currentFragment);
                currentFragment = null;
            }
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            Va11yLog.errorWithThrowable(
                    "AccessibilitySettingsActivity", "error is ", e);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(getColor(R.color.hear_feed_back_status_bar_color));
        View view = LayoutInflater.from(this).inflate(
                R.layout.common_setting_scroll_view,null);
        // contentFrame and toolbar are set by the base onCreate, so super.onCreate must run before
        // this.
        contentFrame.addView(view);
        fragmentManager = getSupportFragmentManager();
        //获取标题头
        String title = getString(R.string.hear_settings_title);
        if(toolbar != null) {
            toolbar.setTitle(title);
        }
        // Clears any fragment already in the container, such as one restored from saved state,
        // before the new one is added, so the two are not stacked.
        removeCurrentFragment();
        try {
            FragmentTransaction fragmentTransaction =
                    fragmentManager.beginTransaction();
            currentFragment = new SettingsFragment();
            fragmentTransaction.add(R.id.preference_container,
                    currentFragment);
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            Va11yLog.errorWithThrowable(
                    "AccessibilitySettingsActivity", "error is ",e);
        }
        try {
            // Writes the intent straight into the fragment's fields; hasPendingIntent is true
            // whenever an intent exists. A failed cast or a null fragment is logged rather than
            // thrown.
            SettingsFragment settingsFragment = (SettingsFragment) currentFragment;
            Intent intent = getIntent();
            settingsFragment.intent = intent;
            settingsFragment.hasPendingIntent = intent != null;
        } catch (Exception e) {
            Va11yLog.errorWithThrowable(
                    "AccessibilitySettingsActivity", "error is ", e);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // 销毁前移除Fragment
        removeCurrentFragment();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // Same handoff as in onCreate. After onDestroy has nulled currentFragment, this path
            // ends in the logged exception.
            SettingsFragment settingsFragment = (SettingsFragment) currentFragment;
            settingsFragment.intent = intent;
            settingsFragment.hasPendingIntent = intent != null;
        } catch (Exception e) {
            Va11yLog.errorWithThrowable(
                    "AccessibilitySettingsActivity", "error is ", e);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

            // Once privacy is agreed, any dialog left showing is cancelled. Otherwise a new dialog
            // is built on each start.
            if (CollectionUtils.isPrivacyAgreed()) {
            if (privacyDialog != null && privacyDialog.dialog.isShowing()) {
                privacyDialog.dialog.cancel();
            }
        } else {
            PrivacyDialog.PrivacyDialogBuilder privacyDialogBuilder = DialogUtils.buildPrivacyDialog(this);
            privacyDialogBuilder.positiveText = getString(R.string.hear_user_privacy_policy_dialog_agree);
            privacyDialogBuilder.negativeText = getString(R.string.hear_user_privacy_policy_dialog_exit);
            privacyDialogBuilder.callback = new AccessibilitySettingsCallback(this);
            privacyDialog = privacyDialogBuilder.create();
            // Touches outside and cancel cannot close the dialog; the back key goes to
            // BackKeyListener instead.
            privacyDialog.dialog.setCanceledOnTouchOutside(false);
            privacyDialog.dialog.setCancelable(false);
            privacyDialog.dialog.setOnKeyListener(new BackKeyListener(this, 3));
            // The dialog window is adjusted only outside the accessibility app.
            if (!CollectionUtils.isAccessibilityApp()) {
                 DialogUtils.adjustDialogWindow(AccessibilitySettingsActivity.this,
                         privacyDialog.getWindow());
            }
            privacyDialog.show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismissing here means the next onStart rebuilds the dialog if privacy is still not
        // agreed.
        if (privacyDialog != null && privacyDialog.dialog.isShowing()) {
            privacyDialog.dismiss();
        }
    }
}
