/*
 * Inflates the hub's rows into the music preferences file and, when the host has set intent and
 * needsUpdate, highlights that row on the next resume.
 */
package com.vivo.accessibility.music.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.torviria.widget.recyclerview.VRecyclerView;
import com.vivo.accessibility.lib.view.PreferenceFragmentCompat2;
import com.vivo.accessibility.music.R;
import com.vivo.accessibility.music.activity.CommonSettingsActivity;

import app.util.ViewSettingsUtils;

/**
 * The music settings hub (common_settings_main): voice commands, read mode, function
 * introduction, the desktop shortcut, help and feedback, and about. A row that the system search
 * opened the page for (":settings:fragment_args_key") is highlighted once.
 */
public class CommonSettingsFragment extends PreferenceFragmentCompat2 {
    public static final int DEFAULT_INDEX = 0;

    public CommonSettingsActivity activity;
    /** The intent the page was opened with; needsUpdate asks for its row to be highlighted. */
    public Intent intent;
    public boolean needsUpdate;

    @Override
    public void onCreatePreferences(@Nullable Bundle savedInstanceState, @Nullable String rootKey) {
        // Must come before inflating, so the rows read and write the music file instead of the
        // default one.
        getPreferenceManager().setSharedPreferencesName("com.vivo.accessibility_preferences_music");
        setPreferencesFromResource(R.xml.common_settings_main, rootKey);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needsUpdate) {
            // The cast assumes the list view is a VRecyclerView.
            ViewSettingsUtils.highlightPreference(intent, getPreferenceScreen(), (VRecyclerView) getListView());
            // Cleared at once, so later resumes, such as returning from a sub-page, don't
            // highlight again.
            needsUpdate = false;
        }
    }
}
