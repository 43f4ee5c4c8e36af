/*
 * About screen that shows a MusicAboutFragment inside the base settings container. The base
 * onCreate removes any fragment already there and calls addContentFragment, which sets the about
 * title, adds the fragment with an empty argument bundle and commits allowing state loss. Failures
 * are logged rather than thrown.
 */
package com.vivo.accessibility.music.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.vivo.accessibility.music.R;
import com.vivo.accessibility.music.ui.MusicAboutFragment;

import app.util.Va11yLog;

public class MusicAboutActivity extends BaseSettingsActivity {

    @Override
    public final void addContentFragment() {
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            setToolbarTitle(getString(R.string.music_settings_about));
            int index = MusicAboutFragment.DEFAULT_INDEX;
            Bundle bundle = new Bundle();
            Fragment fragment = new MusicAboutFragment();
            fragment.setArguments(bundle);
            currentFragment = fragment;
            transaction.add(R.id.fragmentContent, currentFragment, null);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            // Errors from this screen are logged under the IntroductionDetailActivity tag, so
            // search for that tag when tracing them.
            Va11yLog.errorWithThrowable("IntroductionDetailActivity", "error is ", e);
        }
    }
}
