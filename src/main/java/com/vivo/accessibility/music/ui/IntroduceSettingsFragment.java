/*
 * Inflates the introduction rows from XML; the activity field is public for the host to set and is
 * not read here.
 */
package com.vivo.accessibility.music.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.vivo.accessibility.lib.view.PreferenceFragmentCompat2;
import com.vivo.accessibility.music.R;
import com.vivo.accessibility.music.activity.IntroduceSettingsActivity;

/**
 * The function introduction (introduce_settings): score reading and voice commands, each row
 * opening its detail page.
 */
public class IntroduceSettingsFragment extends PreferenceFragmentCompat2 {
    public static final int DEFAULT_INDEX = 0;

    public IntroduceSettingsActivity activity;

    @Override
    public void onCreatePreferences(@Nullable Bundle savedInstanceState, @Nullable String rootKey) {
        // No preferences file name is set, so any stored row value goes to the default file, not
        // the music one.
        setPreferencesFromResource(R.xml.introduce_settings, rootKey);
    }
}
