/*
 * Settings screen that shows an IntroduceSettingsFragment under the command introduction title.
 * The base onCreate calls removeFragment, which here sets the title first, then clears the
 * container and calls addContentFragment. That adds the fragment with an empty argument bundle and
 * a reference to this activity.
 */
package com.vivo.accessibility.music.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.vivo.accessibility.music.R;
import com.vivo.accessibility.music.ui.IntroduceSettingsFragment;

import app.util.Va11yLog;

public class IntroduceSettingsActivity extends BaseSettingsActivity {

    @Override
    public final void addContentFragment() {
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            int index = IntroduceSettingsFragment.DEFAULT_INDEX;
            Bundle bundle = new Bundle();
            IntroduceSettingsFragment fragment = new IntroduceSettingsFragment();
            fragment.setArguments(bundle);
            currentFragment = fragment;
            fragment.activity = this;
            transaction.add(R.id.fragmentContent, currentFragment, null);
            // commitAllowingStateLoss does not throw after state is saved, but the add may then be
            // missing after a restore.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            Va11yLog.errorWithThrowable("IntroduceSettingsActivity", "error is ", e);
        }
    }

    @Override
    public final void removeFragment() {
        setToolbarTitle(getString(R.string.music_command_introduction));
        super.removeFragment();
    }
}
