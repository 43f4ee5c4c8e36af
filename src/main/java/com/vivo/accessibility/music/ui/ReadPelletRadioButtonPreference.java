/*
 * Shows one reading-unit option as a custom row with a title, a summary and a radio button; the
 * option's type (0 symbol, 1 beat, otherwise section) picks the strings. The selected type is
 * stored as an int under read_part_content. The constructors read it into savedPart, and binding
 * checks the row whose type matches. Tapping a row whose radio is not already checked reports the
 * change, stores the new type and has the hosting ReadModeFragment update all three radios and
 * their spoken descriptions.
 */
package com.vivo.accessibility.music.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.music.R;

import app.util.TalkBackUtil;
import app.util.Va11yLog;

import java.util.HashMap;

import app.music.pagedialog.PermissionPrefs;

public class ReadPelletRadioButtonPreference extends Preference implements View.OnClickListener {
    /**
     * Spoken labels for the three types, resolved once in the constructor and combined into the
     * row description by updateContentDescription.
     */
    public final Context context;
    public final String symbolDesc;
    public final String beatDesc;
    public final String sectionDesc;

    /**
     * Title and summary texts chosen by setType and applied at bind time. setType must run before
     * binding, or the views receive null text.
     */
    public String title;
    public String summary;
    /**
     * Views found in onBindViewHolder; they stay null until the row is first bound.
     */
    public RadioButton radioButton;
    public ConstraintLayout layout;
    public OnPelletSelectedListener listener;
    public int type;
    /**
     * Selected type read from read_part_content when this object is built, with default 0. Binding
     * compares type against it.
     */
    public int savedPart;

    public final void setType(int type) {
        this.type = type;
        if (type == 0) {
            title = context.getString(R.string.music_title_read_by_symbol);
            summary = context.getString(R.string.music_summary_read_by_symbol);
        } else if (type == 1) {
            title = context.getString(R.string.music_title_read_by_beat);
            summary = context.getString(R.string.music_summary_read_by_beat);
        } else {
            title = context.getString(R.string.music_title_read_by_section);
            summary = context.getString(R.string.music_summary_read_by_section);
        }
    }

    /**
     * Before binding there is no radio, so the call is ignored and the bind step sets the state
     * from savedPart instead.
     */
    public final void setChecked(boolean checked) {
        if (radioButton != null) {
            radioButton.setChecked(checked);
        }
    }

    /**
     * Builds the row's spoken text from the type label and one of two templates, chosen by whether
     * the radio is checked. For example, type 1 while checked uses
     * music_talkback_radio_button_check with beatDesc. The row must be bound, because radioButton
     * and layout are used without null checks.
     */
    public final void updateContentDescription() {
        String typeText;
        if (type == 0) {
            typeText = symbolDesc;
        } else if (type == 1) {
            typeText = beatDesc;
        } else {
            typeText = sectionDesc;
        }
        int resId = radioButton.isChecked() ? R.string.music_talkback_radio_button_check : R.string.music_talkback_radio_button;
        layout.setContentDescription(context.getString(resId, typeText));
    }

    @Override
    public final void onBindViewHolder(@NonNull PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // The bound layout must contain these ids. The whole row, not the radio itself, receives
        // clicks.
        layout = (ConstraintLayout) holder.findViewById(R.id.layout_read_symbol);
        TextView titleView = layout.findViewById(R.id.tv_order_title);
        TextView summaryView = layout.findViewById(R.id.tv_order_summary);
        radioButton = layout.findViewById(R.id.cb_checkBox);

        titleView.setText(title);
        summaryView.setText(summary);
        layout.setOnClickListener(this);

        // Checks the radio only when type equals savedPart. For example, savedPart 2 checks the
        // section row and clears the other two as they bind.
        if ((type == 0 && savedPart == 0)
                || (type == 1 && savedPart == 1)
                || (type == 2 && savedPart == 2)) {
            radioButton.setChecked(true);
        } else {
            radioButton.setChecked(false);
        }
        updateContentDescription();
    }

    @Override
    public final void onClick(View v) {
        // Acts only on clicks of the row layout, and only once a listener has been assigned.
        if (v.getId() == R.id.layout_read_symbol && listener != null) {
            // The listener is the hosting ReadModeFragment
            ReadModeFragment fragment = (ReadModeFragment) listener;
            Va11yLog.debug("ReadModeFragment", "updateReadRadioButton type:" + type);
            if (type == 0) {
                // Tapping the option that is already checked does nothing: no report is sent and
                // nothing is written.
                if (!fragment.symbolPelletPref.radioButton.isChecked()) {
                    ReadModeFragment.reportReadMode(type);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("mode", !TalkBackUtil.isTalkBackEnabled(BaseApplication.instance.getContentResolver()) ? "1" : "2");
                    androidx.activity.result.SharedHelpers.putTwoParams(map, "sw_name", "read_by_note", "sw_status", "1")
                            .eventReport(2, "A678|10024", map);
                    // Stores the type as an int, which the constructors read back later through
                    // getPreference.
                    PermissionPrefs.putPreference(type, "read_part_content");
                    // The fragment sets all three radios, not only this one, so the previous
                    // choice is cleared.
                    fragment.updatePelletRadios(type);
                }
            } else if (type == 1) {
                if (!fragment.beatPelletPref.radioButton.isChecked()) {
                    ReadModeFragment.reportReadMode(type);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("mode", !TalkBackUtil.isTalkBackEnabled(BaseApplication.instance.getContentResolver()) ? "1" : "2");
                    androidx.activity.result.SharedHelpers.putTwoParams(map, "sw_name", "read_by_beat", "sw_status", "1")
                            .eventReport(2, "A678|10024", map);
                    PermissionPrefs.putPreference(type, "read_part_content");
                    fragment.updatePelletRadios(type);
                }
            } else if (type == 2 && !fragment.sectionPelletPref.radioButton.isChecked()) {
                ReadModeFragment.reportReadMode(type);
                HashMap<String, String> map = new HashMap<>();
                map.put("mode", !TalkBackUtil.isTalkBackEnabled(BaseApplication.instance.getContentResolver()) ? "1" : "2");
                androidx.activity.result.SharedHelpers.putTwoParams(map, "sw_name", "read_by_section", "sw_status", "1")
                        .eventReport(2, "A678|10024", map);
                PermissionPrefs.putPreference(type, "read_part_content");
                fragment.updatePelletRadios(type);
            }
        }
    }

    /**
     * Each shorter constructor chains to the four-argument one, which sets context and the spoken
     * labels. savedPart is read there and again as each chained constructor returns.
     */
    public ReadPelletRadioButtonPreference(Context context) {
        this(context, null);
        savedPart = (int) PermissionPrefs.getPreference(0, "read_part_content");
    }

    public ReadPelletRadioButtonPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        savedPart = (int) PermissionPrefs.getPreference(0, "read_part_content");
    }

    public ReadPelletRadioButtonPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
        savedPart = (int) PermissionPrefs.getPreference(0, "read_part_content");
    }

    public ReadPelletRadioButtonPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        symbolDesc = context.getString(R.string.music_talkback_read_by_symbol);
        beatDesc = context.getString(R.string.music_talkback_read_by_beat);
        sectionDesc = context.getString(R.string.music_talkback_read_by_section);
        savedPart = (int) PermissionPrefs.getPreference(0, "read_part_content");
    }

    /**
     * Declares no methods; it only types the listener field, which onClick casts to
     * ReadModeFragment.
     */
    public interface OnPelletSelectedListener {
    }
}
