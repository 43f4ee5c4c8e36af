/*
 * Hosts the music settings screen. It inflates the preferences into their own SharedPreferences
 * file, then binds the voice checkbox and the transposition row. It also styles the row's minus
 * and plus buttons with theme colors and corner radii. That styling waits for a posted callback,
 * because the buttons exist only after MusicTransitionPreference has bound its views. The fragment
 * registers with SystemColorAdapter in onViewCreated and unregisters in onDestroyView, and a click
 * on the read mode preference opens ReadModeActivity.
 */
package com.vivo.accessibility.music.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

import com.vivo.accessibility.music.R;
import com.vivo.accessibility.music.activity.ReadModeActivity;

import common.CollectionUtils;

import ai.music.listeners.VocalSwitchListener;

import app.music.pagedialog.PermissionPrefs;

import app.util.ColorChangeListener;
import app.util.SystemColorAdapter;

public class MusicSettingsFragment extends BaseFragment implements ColorChangeListener {
    public MusicTransitionPreference transitionPreference;
    public CheckBoxPreference voicePreference;
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void bindPreferences() {
        // Both keys must exist in R.xml.music_settings, because the lines below use the results
        // without a null check.
        voicePreference = findPreference("music_settings_voice");
        transitionPreference = findPreference("music_settings_transition");
        // The initial checked state comes from PermissionPrefs, with false when nothing is stored;
        // the cast requires a Boolean to come back.
        voicePreference.setChecked((Boolean) PermissionPrefs.getPreference(Boolean.FALSE, "music_settings_voice"));
        voicePreference.setOnPreferenceChangeListener(new VocalSwitchListener());
    }

    /**
     * Paints the text and border of both buttons in the current theme color, which is looked up on
     * each call. It needs transitionPreference to be bound, since subView and addView stay null
     * until its onBindViewHolder runs.
     */
    public final void applyTextColors() {
        transitionPreference.subView.setTextColor(SystemColorAdapter.INSTANCE.getThemeColor(requireContext(), true));
        applyStrokeColor(SystemColorAdapter.INSTANCE.getThemeColor(requireContext(), true), transitionPreference.subView);
        transitionPreference.addView.setTextColor(SystemColorAdapter.INSTANCE.getThemeColor(requireContext(), true));
        applyStrokeColor(SystemColorAdapter.INSTANCE.getThemeColor(requireContext(), true), transitionPreference.addView);
    }

    /**
     * 应用边框颜色
     */
    public final void applyStrokeColor(@ColorInt int color, TextView textView) {
        // mutate gives this view its own copy of the background, so the new stroke does not carry
        // over to other views built from the same drawable resource.
        Drawable drawable = textView.getBackground().mutate();
        // Only a StateListDrawable background is changed: each GradientDrawable state gets a 2 dp
        // stroke converted by toPx, and other backgrounds or state types are left as they are.
        if (drawable instanceof StateListDrawable) {
            StateListDrawable stateListDrawable = (StateListDrawable) drawable;
            int count = stateListDrawable.getStateCount();
            for (int i = 0; i < count; i++) {
                Drawable stateDrawable = stateListDrawable.getStateDrawable(i);
                if (stateDrawable instanceof GradientDrawable) {
                    GradientDrawable gradientDrawable = (GradientDrawable) stateDrawable.mutate();
                    ColorStateList colorStateList = ColorStateList.valueOf(color);
                    gradientDrawable.setStroke(CollectionUtils.toPx(requireContext(), 2.0f), colorStateList);
                }
            }
        }
    }

    /**
     * 应用圆角
     */
    public final void applyCornerRadius(TextView textView, boolean isLeft) {
        // Holds one radius per fillet level, and getFilletLevel picks the entry, so the array
        // needs an index for every level that call can return.
        int[] intArray = requireContext().getResources().getIntArray(R.array.card_raduis);
        Drawable drawable = textView.getBackground().mutate();
        if (drawable instanceof StateListDrawable) {
            StateListDrawable stateListDrawable = (StateListDrawable) drawable;
            int count = stateListDrawable.getStateCount();
            for (int i = 0; i < count; i++) {
                Drawable stateDrawable = stateListDrawable.getStateDrawable(i);
                if (stateDrawable instanceof GradientDrawable) {
                    GradientDrawable gradientDrawable = (GradientDrawable) stateDrawable.mutate();
                    int px = CollectionUtils.toPx(requireContext(), intArray[SystemColorAdapter.INSTANCE.getFilletLevel()]);
                    // setCornerRadii takes x,y pairs in the order top-left, top-right,
                    // bottom-right, bottom-left. With isLeft, the first and last pairs get px and
                    // round the left edge; otherwise the middle pairs round the right edge. For px
                    // 24 on the left: {24,24,0,0,0,0,24,24}.
                    float[] radii = new float[8];
                    if (isLeft) {
                        radii[0] = px;
                        radii[1] = px;
                        radii[2] = 0.0f;
                        radii[3] = 0.0f;
                        radii[4] = 0.0f;
                        radii[5] = 0.0f;
                        radii[6] = px;
                        radii[7] = px;
                    } else {
                        radii[0] = 0.0f;
                        radii[1] = 0.0f;
                        radii[2] = px;
                        radii[3] = px;
                        radii[4] = px;
                        radii[5] = px;
                        radii[6] = 0.0f;
                        radii[7] = 0.0f;
                    }
                    gradientDrawable.setCornerRadii(radii);
                }
            }
        }
    }

    @Override
    public final void applyCardRadii() {
        // The minus button gets rounded left corners and the plus button rounded right corners, so
        // the inner edges between them stay square.
        applyCornerRadius(transitionPreference.subView, true);
        applyCornerRadius(transitionPreference.addView, false);
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the voice key is handled; the null check covers a change that arrives before
        // bindPreferences has run.
        switch (key) {
            case "music_settings_voice":
                if (voicePreference != null) {
                    voicePreference.setChecked(sharedPreferences.getBoolean("music_settings_voice", false));
                }
                break;
        }
    }

    @Override
    public final void refreshTheme() {
        // A theme change refreshes colors only; corner radii keep the values set when the view was
        // created.
        applyTextColors();
    }

    @Override
    public final void onCreatePreferences(@Nullable Bundle savedInstanceState, @Nullable String rootKey) {
        // This must come before setPreferencesFromResource so the inflated preferences read and
        // write this file instead of the default one.
        getPreferenceManager().setSharedPreferencesName("com.vivo.accessibility_preferences_music");
        setPreferencesFromResource(R.xml.music_settings, rootKey);
        bindPreferences();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Pairs with addListener in onViewCreated, so the adapter stops calling back into a
        // fragment whose views are gone.
        SystemColorAdapter.INSTANCE.removeListener(this);
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        switch (preference.getKey()) {
            case "read_mode":
                Intent intent = new Intent(getContext(), ReadModeActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
        // Returning true marks the click as handled for every key, including keys that do nothing.
        return true;
    }


    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SystemColorAdapter.INSTANCE.addListener(this);
        // Deferred with post because subView and addView are assigned only when the list binds
        // MusicTransitionPreference, which has not happened at this point.
        view.post(() -> {
            applyCardRadii();
            applyTextColors();
        });
    }
}
