/*
 * Inflates the page into the music preferences file and hands the switch's changes to
 * VoiceCommandPreferenceListener, which gets this fragment; the permission answer comes back
 * through onRequestPermissionsResult.
 */
package com.vivo.accessibility.music.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.CheckBoxPreference;

import com.vivo.accessibility.lib.view.PreferenceFragmentCompat2;
import com.vivo.accessibility.music.R;

import ai.music.listeners.VoiceCommandPreferenceListener;
import app.music.pagedialog.PermissionPrefs;

/**
 * The voice commands (introduce_command_detail): the switch that lets spoken commands drive the
 * player, stored as "voice_command" in the music preferences, and the commands it understands.
 * Switching on without the microphone permission asks for it; the switch follows the answer.
 */
public class IntroductionCommandFragment extends PreferenceFragmentCompat2 {
    public CheckBoxPreference voiceCommandPreference;

    @Override
    public void onCreatePreferences(@Nullable Bundle savedInstanceState, @Nullable String rootKey) {
        // Set before inflating so the switch persists in the music file.
        getPreferenceManager().setSharedPreferencesName("com.vivo.accessibility_preferences_music");
        setPreferencesFromResource(R.xml.introduce_command_detail, rootKey);
        voiceCommandPreference = findPreference("voice_command");
        // findPreference returns null if the XML lacks the key, and this line would then throw.
        voiceCommandPreference.setOnPreferenceChangeListener(new VoiceCommandPreferenceListener(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled; other results are left alone.
        if (requestCode == 1) {
            // An empty result, as when the request is interrupted, counts as denied.
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            PermissionPrefs.putPreference(granted, "voice_command");
            // setChecked does not call the change listener, so updating the switch here asks for
            // nothing again.
            voiceCommandPreference.setChecked(granted);
        }
    }
}
