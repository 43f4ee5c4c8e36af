/*
 * Inflates the score introduction and tells its picture row how to lay out.
 */
package com.vivo.accessibility.music.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.vivo.accessibility.lib.view.PreferenceFragmentCompat2;
import com.vivo.accessibility.music.R;

/**
 * How scores are read (introduce_score_detail): one picture row, laid out wide in multi-window
 * mode.
 */
public class IntroductionScoreFragment extends PreferenceFragmentCompat2 {
    public static final int DEFAULT_INDEX = 0;

    public IntroductionScorePreference scorePreference;

    @Override
    public void onCreatePreferences(@Nullable Bundle savedInstanceState, @Nullable String rootKey) {
        setPreferencesFromResource(R.xml.introduce_score_detail, rootKey);
        scorePreference = findPreference("introduction_score");
        // Read once at creation: entering or leaving multi-window later changes nothing until the
        // fragment is rebuilt.
        scorePreference.wideLayout = requireActivity().isInMultiWindowMode();
    }
}
