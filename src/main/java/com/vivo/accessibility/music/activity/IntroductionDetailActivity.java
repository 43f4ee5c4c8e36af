/*
 * Command introduction screen hosting an IntroductionScoreFragment. The title is set inside
 * addContentFragment. On each configuration change the activity reads the multi-window state and
 * pushes it into the fragment's score preference as wideLayout, then calls notifyChanged so the
 * preference redraws. The update happens only when both the fragment and its preference exist.
 */
package com.vivo.accessibility.music.activity;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.vivo.accessibility.music.R;
import com.vivo.accessibility.music.ui.IntroductionScoreFragment;
import com.vivo.accessibility.music.ui.IntroductionScorePreference;

import app.util.Va11yLog;

/**
 * 指令介绍
 */
public class IntroductionDetailActivity extends BaseSettingsActivity {

    // 添加Content界面
    @Override
    public final void addContentFragment() {
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            setToolbarTitle(getString(R.string.music_command_introduction));
            int index = IntroductionScoreFragment.DEFAULT_INDEX;
            Bundle bundle = new Bundle();
            Fragment fragment = new IntroductionScoreFragment();
            fragment.setArguments(bundle);
            currentFragment = fragment;
            transaction.add(R.id.fragmentContent, currentFragment, null);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            Va11yLog.errorWithThrowable("IntroductionDetailActivity", "error is ", e);
        }
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean isInMultiWindowMode = isInMultiWindowMode();
        Va11yLog.info("IntroductionDetailActivity", "onMultiWindowModeChanged:" + isInMultiWindowMode);
        if (currentFragment != null) {
            // The cast relies on addContentFragment having stored an IntroductionScoreFragment,
            // the only type this class assigns.
            IntroductionScoreFragment fragment = (IntroductionScoreFragment) currentFragment;
            Va11yLog.info("IntroductionScoreFragment", "onMultiWindowModeChanged:" + isInMultiWindowMode);
            IntroductionScorePreference preference = fragment.scorePreference;
            if (preference != null) {
                // Example: entering split screen sets wideLayout to true, and returning to full
                // screen sets it to false.
                preference.wideLayout = isInMultiWindowMode;
                preference.notifyChanged();
            }
        }
    }
}
