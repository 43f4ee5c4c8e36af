package com.vivo.accessibility.lib.view;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.PreferenceFragmentCompat;

import app.hear.listeners.ScrollChangeListener;
import app.list.rebound.ReboundCallback;

/**
 * The settings pages' preference fragment: it keeps how far its list has scrolled and tells a
 * host that draws a rebound header (a ReboundCallback) when the list leaves its top.
 */
public abstract class PreferenceFragmentCompat2 extends PreferenceFragmentCompat {
    public int scrollOffset;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (requireContext() instanceof ReboundCallback) {
            getListView().setOnScrollChangeListener(new ScrollChangeListener(1, this));
        }
    }
}
