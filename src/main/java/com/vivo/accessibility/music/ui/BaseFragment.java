/*
 * Base for the music settings pages: once the view exists it wires the scroll listener and a click
 * listener on every row, it listens to the page's preferences only while resumed, and it routes
 * the theme callbacks to refreshTheme and applyCardRadii. Subclasses inflate their rows and supply
 * bindPreferences and the two theme methods.
 */
package com.vivo.accessibility.music.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import com.vivo.accessibility.lib.view.PreferenceFragmentCompat2;

import app.util.ColorChangeListener;

/**
 * The music settings pages' base: it hands each row's click to onPreferenceClick, each change of
 * the page's preference file to onSharedPreferenceChanged while shown, the list's scrolling to
 * the host, and the theme colour and corner changes to refreshTheme and applyCardRadii.
 */
public abstract class BaseFragment extends PreferenceFragmentCompat2 implements
        SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener, ColorChangeListener {
    /** Told of the list's scrolling (the host's title divider). */
    public View.OnScrollChangeListener onScrollChangeListener;

    /** Looks up the page's rows once its XML is inflated. */
    public abstract void bindPreferences();

    public abstract void applyCardRadii();

    public abstract void refreshTheme();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read only here, so the host must set the listener before the view is created; a later
        // assignment has no effect.
        if (onScrollChangeListener != null) {
            getListView().setOnScrollChangeListener(onScrollChangeListener);
        }
        setClickListeners(getPreferenceScreen());
    }

    /**
     * Walks the tree depth first: every row, including a category row itself and the rows inside
     * it, gets this fragment as listener. Rows added after onViewCreated get none.
     */
    private void setClickListeners(PreferenceGroup group) {
        if (group == null) {
            return;
        }
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference preference = group.getPreference(i);
            preference.setOnPreferenceClickListener(this);
            if (preference instanceof PreferenceGroup) {
                setClickListeners((PreferenceGroup) preference);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause: changes made while the page is paused are not delivered, and
        // resuming twice never registers twice.
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onColorChanged() {
        refreshTheme();
    }

    @Override
    public void onFilletChanged() {
        applyCardRadii();
    }
}
