/*
 * Settings screen that shows a CommonSettingsFragment and forwards the launching intent to it.
 * removeFragment sets the title and delegates to the base, which calls addContentFragment. Because
 * the base onCreate does this first, currentFragment already holds the new fragment when this
 * onCreate hands it the intent and sets needsUpdate. onNewIntent repeats the handoff, so
 * relaunching the existing activity refreshes the fragment.
 */
package com.vivo.accessibility.music.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.vivo.accessibility.music.R;
import com.vivo.accessibility.music.ui.CommonSettingsFragment;

import app.util.Va11yLog;

public class CommonSettingsActivity extends BaseSettingsActivity {

    @Override
    public final void addContentFragment() {
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            int index = CommonSettingsFragment.DEFAULT_INDEX;
            Bundle bundle = new Bundle();
            CommonSettingsFragment fragment = new CommonSettingsFragment();
            fragment.setArguments(bundle);
            currentFragment = fragment;
            // Besides the empty argument bundle, the fragment gets a direct back-reference to this
            // activity.
            fragment.activity = this;
            transaction.add(R.id.fragmentContent, currentFragment, null);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            Va11yLog.errorWithThrowable("CommonSettingsActivity", "error is ", e);
        }
    }

    @Override
    public final void removeFragment() {
        setToolbarTitle(getString(R.string.music_settings_text));
        super.removeFragment();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If currentFragment is null or of another type, the exception is logged and the intent is
        // not delivered.
        try {
            (((CommonSettingsFragment) currentFragment)).intent = getIntent();
            (((CommonSettingsFragment) currentFragment)).needsUpdate = true;
        } catch (Exception e) {
            Va11yLog.errorWithThrowable("CommonSettingsActivity", "error is ", e);
        }

    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            (((CommonSettingsFragment) currentFragment)).intent = intent;
            (((CommonSettingsFragment) currentFragment)).needsUpdate = true;
        } catch (Exception e) {
            Va11yLog.errorWithThrowable("CommonSettingsActivity", "error is ", e);
        }
    }

}
