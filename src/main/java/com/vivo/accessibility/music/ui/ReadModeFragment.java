/*
 * Hosts the read-mode settings screen. It has six checkboxes that choose which score details are
 * read, two pitch radios, and three radios that choose the reading unit: symbol, beat or section.
 * onCreatePreferences inflates the screen, finds each preference by key, assigns the pitch and
 * pellet types, registers this fragment as their listener and loads the checkbox states through
 * PermissionPrefs. Checkbox changes are persisted and reported in onPreferenceChange. A pellet
 * selection is driven from ReadPelletRadioButtonPreference.onClick, which calls back into
 * reportReadMode and updatePelletRadios. onSharedPreferenceChanged pushes stored values back into
 * the checkboxes, and onResume highlights a preference once when a refresh is pending.
 */
package com.vivo.accessibility.music.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

import com.torviria.widget.recyclerview.VRecyclerView;
import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.lib.view.PreferenceFragmentCompat2;
import com.vivo.accessibility.music.R;

import app.util.TalkBackUtil;
import app.util.ViewSettingsUtils;

import java.util.HashMap;

import app.music.pagedialog.PermissionPrefs;

public class ReadModeFragment extends PreferenceFragmentCompat2 implements
        Preference.OnPreferenceChangeListener,
        SharedPreferences.OnSharedPreferenceChangeListener,
        RadioButtonPreference.OnPitchSelectedListener,
        ReadPelletRadioButtonPreference.OnPelletSelectedListener {
    /**
     * Checkboxes for the six read-content switches, found by key in onCreatePreferences. They are
     * null until then, which is why onSharedPreferenceChanged checks each one.
     */
    public CheckBoxPreference noteCheckPref;
    public CheckBoxPreference timeValueCheckPref;
    public CheckBoxPreference measureNumCheckPref;
    public CheckBoxPreference ticksNumCheckPref;
    public CheckBoxPreference fingeringCheckPref;
    public CheckBoxPreference symbolCheckPref;
    /**
     * Radios for pitch types 0 and 1. updatePartRadios checks one of them and clears the other.
     */
    public RadioButtonPreference helmholtzPref;
    public RadioButtonPreference sciencePref;
    /**
     * Reading-unit radios with types 0, 1 and 2. Each holds this fragment as its listener and
     * calls back into it when tapped.
     */
    public ReadPelletRadioButtonPreference symbolPelletPref;
    public ReadPelletRadioButtonPreference beatPelletPref;
    public ReadPelletRadioButtonPreference sectionPelletPref;

    /**
     * Intent handed to ViewSettingsUtils.highlightPreference on the next resume, used only while
     * needsRefresh is set.
     */
    public Intent pendingIntent = null;
    /**
     * Requests a one-time highlight in onResume, which clears the flag again.
     */
    public boolean needsRefresh = false;

    /**
     * Sends a switch event with status "0" naming the reading unit of the given type: 0 maps to
     * read_by_note, 1 to read_by_beat and 2 to read_by_section. Any other value sends nothing.
     */
    public static void reportReadMode(int pelletCheckedType) {
        if (pelletCheckedType == 0) {
            HashMap<String, String> map = new HashMap<>();
            // mode is "1" when TalkBack is off and "2" when it is on. The map, sw_name and
            // sw_status go to putTwoParams, and the returned object sends the event with the fixed
            // event id.
            map.put("mode", !TalkBackUtil.isTalkBackEnabled(BaseApplication.instance.getContentResolver()) ? "1" : "2");
            androidx.activity.result.SharedHelpers.putTwoParams(map, "sw_name", "read_by_note", "sw_status", "0").eventReport(2, "A678|10024", map);
        } else if (pelletCheckedType == 1) {
            HashMap<String, String> map = new HashMap<>();
            map.put("mode", !TalkBackUtil.isTalkBackEnabled(BaseApplication.instance.getContentResolver()) ? "1" : "2");
            androidx.activity.result.SharedHelpers.putTwoParams(map, "sw_name", "read_by_beat", "sw_status", "0").eventReport(2, "A678|10024", map);
        } else if (pelletCheckedType == 2) {
            HashMap<String, String> map = new HashMap<>();
            map.put("mode", !TalkBackUtil.isTalkBackEnabled(BaseApplication.instance.getContentResolver()) ? "1" : "2");
            androidx.activity.result.SharedHelpers.putTwoParams(map, "sw_name", "read_by_section", "sw_status", "0").eventReport(2, "A678|10024", map);
        }
    }

    /**
     * Part 0 checks the first pitch radio and clears the second; any other value does the reverse.
     * A radio whose checkbox is not bound yet is skipped, but both content descriptions are still
     * refreshed.
     */
    public final void updatePartRadios(int part) {
        if (part == 0) {
            if (helmholtzPref.checkBox != null) {
                helmholtzPref.checkBox.setChecked(true);
            }
            if (sciencePref.checkBox != null) {
                sciencePref.checkBox.setChecked(false);
            }
        } else {
            if (sciencePref.checkBox != null) {
                sciencePref.checkBox.setChecked(true);
            }
            if (helmholtzPref.checkBox != null) {
                helmholtzPref.checkBox.setChecked(false);
            }
        }
        helmholtzPref.updateContentDescription();
        sciencePref.updateContentDescription();
    }

    /**
     * Selects one reading unit: 0 checks symbol, 1 checks beat, and any other value checks
     * section; the other two are cleared. All three descriptions are then rebuilt from each row's
     * bound views, so every row must be bound first. For example, pelletType 1 leaves only beat
     * checked and describes it as selected.
     */
    public final void updatePelletRadios(int pelletType) {
        if (pelletType == 0) {
            symbolPelletPref.setChecked(true);
            beatPelletPref.setChecked(false);
            sectionPelletPref.setChecked(false);
        } else if (pelletType == 1) {
            beatPelletPref.setChecked(true);
            symbolPelletPref.setChecked(false);
            sectionPelletPref.setChecked(false);
        } else {
            sectionPelletPref.setChecked(true);
            symbolPelletPref.setChecked(false);
            beatPelletPref.setChecked(false);
        }
        symbolPelletPref.updateContentDescription();
        beatPelletPref.updateContentDescription();
        sectionPelletPref.updateContentDescription();
    }

    @Override
    public final void onCreatePreferences(@Nullable Bundle savedInstanceState, @Nullable String rootKey) {
        // The file name must be set before inflating so that the inflated preferences read and
        // write that file, not the default one.
        getPreferenceManager().setSharedPreferencesName("com.vivo.accessibility_preferences_music");
        setPreferencesFromResource(R.xml.read_mode_settings, rootKey);

        // Keys must match the XML. A missing key yields null here and a NullPointerException at
        // its first use below.
        noteCheckPref = findPreference("read_content_note");
        timeValueCheckPref = findPreference("read_content_time_value");
        measureNumCheckPref = findPreference("read_content_measure_num");
        ticksNumCheckPref = findPreference("read_content_ticks_num");
        fingeringCheckPref = findPreference("read_content_fingering");
        symbolCheckPref = findPreference("read_content_symbol");

        helmholtzPref = findPreference("read_part_content_helmholtz");
        sciencePref = findPreference("read_part_content_science");

        symbolPelletPref = findPreference("read_pellet_symbol");
        beatPelletPref = findPreference("read_pellet_beat");
        sectionPelletPref = findPreference("read_pellet_sect");

        // Types are set before the rows bind, because setType fills the title and summary that
        // binding shows. The pellet numbers 0, 1 and 2 are the values stored under
        // read_part_content.
        helmholtzPref.setPitchType(0);
        sciencePref.setPitchType(1);
        symbolPelletPref.setType(0);
        beatPelletPref.setType(1);
        sectionPelletPref.setType(2);

        // Only these checkboxes route through onPreferenceChange, which relies on every new value
        // being a Boolean.
        noteCheckPref.setOnPreferenceChangeListener(this);
        timeValueCheckPref.setOnPreferenceChangeListener(this);
        measureNumCheckPref.setOnPreferenceChangeListener(this);
        ticksNumCheckPref.setOnPreferenceChangeListener(this);
        fingeringCheckPref.setOnPreferenceChangeListener(this);
        symbolCheckPref.setOnPreferenceChangeListener(this);

        // The pellet radios cast this listener back to ReadModeFragment in their click handler, so
        // it must be this fragment.
        helmholtzPref.listener = this;
        sciencePref.listener = this;

        symbolPelletPref.listener = this;
        beatPelletPref.listener = this;
        sectionPelletPref.listener = this;

        // 初始化部分内容
        noteCheckPref.setChecked((Boolean) PermissionPrefs.getPreference(true, "read_content_note"));
        // Stored values override the layout's state. The ticks count defaults to off and every
        // other switch to on, the same defaults onSharedPreferenceChanged uses.
        timeValueCheckPref.setChecked((Boolean) PermissionPrefs.getPreference(true, "read_content_time_value"));
        measureNumCheckPref.setChecked((Boolean) PermissionPrefs.getPreference(true, "read_content_measure_num"));
        ticksNumCheckPref.setChecked((Boolean) PermissionPrefs.getPreference(false, "read_content_ticks_num"));
        fingeringCheckPref.setChecked((Boolean) PermissionPrefs.getPreference(true, "read_content_fingering"));
        symbolCheckPref.setChecked((Boolean) PermissionPrefs.getPreference(true, "read_content_symbol"));
    }

    /**
     * Stores the new value under the preference's own key before reporting, then returns true so
     * the checkbox takes the new state. Each key maps to one sw_name, with status "1" for on and
     * "0" for off. For example, turning read_content_fingering off sends sw_name fingering with
     * sw_status 0. Any other key is stored but not reported.
     */
    @Override
    public final boolean onPreferenceChange(@NonNull Preference preference, Object newValue) {
        String key = preference.getKey();
        Boolean value = (Boolean) newValue;
        PermissionPrefs.putPreference(value, key);
        if ("read_content_note".equals(preference.getKey())) {
            String status = value ? "1" : "0";
            HashMap<String, String> map = new HashMap<>();
            map.put("mode", !TalkBackUtil.isTalkBackEnabled(BaseApplication.instance.getContentResolver()) ? "1" : "2");
            androidx.activity.result.SharedHelpers.putTwoParams(map, "sw_name", "pitch", "sw_status", status).eventReport(2, "A678|10024", map);
        } else if ("read_content_time_value".equals(preference.getKey())) {
            String status = value ? "1" : "0";
            HashMap<String, String> map = new HashMap<>();
            map.put("mode", !TalkBackUtil.isTalkBackEnabled(BaseApplication.instance.getContentResolver()) ? "1" : "2");
            androidx.activity.result.SharedHelpers.putTwoParams(map, "sw_name", "value", "sw_status", status).eventReport(2, "A678|10024", map);
        } else if ("read_content_measure_num".equals(preference.getKey())) {
            String status = value ? "1" : "0";
            HashMap<String, String> map = new HashMap<>();
            map.put("mode", !TalkBackUtil.isTalkBackEnabled(BaseApplication.instance.getContentResolver()) ? "1" : "2");
            androidx.activity.result.SharedHelpers.putTwoParams(map, "sw_name", "sections", "sw_status", status).eventReport(2, "A678|10024", map);
        } else if ("read_content_ticks_num".equals(preference.getKey())) {
            String status = value ? "1" : "0";
            HashMap<String, String> map = new HashMap<>();
            map.put("mode", !TalkBackUtil.isTalkBackEnabled(BaseApplication.instance.getContentResolver()) ? "1" : "2");
            androidx.activity.result.SharedHelpers.putTwoParams(map, "sw_name", "beats", "sw_status", status).eventReport(2, "A678|10024", map);
        } else if ("read_content_fingering".equals(preference.getKey())) {
            String status = value ? "1" : "0";
            HashMap<String, String> map = new HashMap<>();
            map.put("mode", !TalkBackUtil.isTalkBackEnabled(BaseApplication.instance.getContentResolver()) ? "1" : "2");
            androidx.activity.result.SharedHelpers.putTwoParams(map, "sw_name", "fingering", "sw_status", status).eventReport(2, "A678|10024", map);
        } else if ("read_content_symbol".equals(preference.getKey())) {
            String status = value ? "1" : "0";
            HashMap<String, String> map = new HashMap<>();
            map.put("mode", !TalkBackUtil.isTalkBackEnabled(BaseApplication.instance.getContentResolver()) ? "1" : "2");
            androidx.activity.result.SharedHelpers.putTwoParams(map, "sw_name", "notation", "sw_status", status).eventReport(2, "A678|10024", map);
        }

        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Highlighting happens at most once per request, because the flag is cleared right after,
        // so later resumes leave the list alone. getListView() must be a VRecyclerView for the
        // cast to hold.
        if (needsRefresh) {
            ViewSettingsUtils.highlightPreference(pendingIntent, getPreferenceScreen(), (VRecyclerView) getListView());
            needsRefresh = false;
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Copies a stored value back into its checkbox when the preferences change, using the same
        // defaults as onCreatePreferences. Any other key, including read_part_content, is ignored.
        switch (key) {
            case "read_content_note":
                if (noteCheckPref != null) {
                    noteCheckPref.setChecked(sharedPreferences.getBoolean("read_content_note", true));
                }
                break;
            case "read_content_time_value":
                if (timeValueCheckPref != null) {
                    timeValueCheckPref.setChecked(sharedPreferences.getBoolean("read_content_time_value", true));
                }
                break;
            case "read_content_measure_num":
                if (measureNumCheckPref != null) {
                    measureNumCheckPref.setChecked(sharedPreferences.getBoolean("read_content_measure_num", true));
                }
                break;
            case "read_content_ticks_num":
                if (ticksNumCheckPref != null) {
                    ticksNumCheckPref.setChecked(sharedPreferences.getBoolean("read_content_ticks_num", false));
                }
                break;
            case "read_content_fingering":
                if (fingeringCheckPref != null) {
                    fingeringCheckPref.setChecked(sharedPreferences.getBoolean("read_content_fingering", true));
                }
                break;
            case "read_content_symbol":
                if (symbolCheckPref != null) {
                    symbolCheckPref.setChecked(sharedPreferences.getBoolean("read_content_symbol", true));
                }
                break;
            default:
                break;
        }
    }
}
