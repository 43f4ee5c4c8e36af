/*
 * A base preference fragment for settings pages that builds its list as a VRecyclerView and, when
 * the hosting context is a ReboundCallback, attaches a ScrollChangeListener to that list.
 * scrollOffset is a public field for the scroll position. Nothing in this class writes it.
 */
package com.vivo.accessibility.lib.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceRecyclerViewAccessibilityDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.widget.recyclerview.VRecyclerView;

import app.hear.listeners.ScrollChangeListener;
import app.list.rebound.ReboundCallback;

/**
 * The settings pages' preference fragment: it keeps how far its list has scrolled and tells a
 * host that draws a rebound header (a ReboundCallback) when the list leaves its top.
 */
public abstract class PreferenceFragmentCompat2 extends PreferenceFragmentCompat {
    /**
     * Never written here; only code outside this class updates it.
     */
    public int scrollOffset;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The scroll listener is installed only for hosts that implement ReboundCallback; other
        // hosts get no scroll tracking.
        if (requireContext() instanceof ReboundCallback) {
            getListView().setOnScrollChangeListener(new ScrollChangeListener(1, this));
        }
    }

    /** The list is a VRecyclerView, in which the settings pages highlight the row a search opened. */
    @NonNull
    @Override
    public RecyclerView onCreateRecyclerView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        VRecyclerView list = new VRecyclerView(inflater.getContext());
        // The list is created in code, so it needs the fragment's layout manager here; a
        // RecyclerView without one lays out no rows.
        list.setLayoutManager(onCreateLayoutManager());
        // Gives the list the preference library's accessibility delegate.
        list.setAccessibilityDelegateCompat(new PreferenceRecyclerViewAccessibilityDelegate(list));
        return list;
    }
}
