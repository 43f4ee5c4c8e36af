/*
 * Preference row with a title, a description and a BbkMoveBoolButton switch, keeping checked and
 * the change listener in its own fields. onBindView looks up the views, pushes checked and enabled
 * state into them, and wires both the switch and the whole row to update checked, notify the
 * listener and refresh the spoken description. A row click flips the switch only while TalkBack is
 * on, and updateLayoutForState instead pins the switch to whether a shortcut exists.
 */
package com.vivo.accessibility.hear.ui;

import android.content.Context;
import android.preference.Preference;
import android.preference.VivoPreferenceBackground;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BbkMoveBoolButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.vivo.accessibility.hear.R;

import app.hear.dialog.ShortcutHelper;
import app.util.TalkBackUtil;

public class SwitchBoolPreference extends Preference implements VivoPreferenceBackground{
    public final Context context;
    /**
     * Set through the overridden setOnPreferenceChangeListener, which does not call super, and
     * notified from both switch and row toggles.
     */
    public OnPreferenceChangeListener changeListener;
    public TextView titleView;
    public TextView descView;
    /**
     * Mirrors the switch. It is pushed into the button on each bind.
     */
    public boolean checked;
    public String title;
    public ConstraintLayout layout;
    public BbkMoveBoolButton boolButton;

    public SwitchBoolPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SwitchBoolPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        boolButton = view.findViewById(R.id.bool_button);
        if (boolButton != null) {
            boolButton.setOnBBKCheckedChangeListener(new BbkMoveBoolButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(BbkMoveBoolButton boolButton, boolean checked) {
                    // Keeps the field in step with the button first, so the description and the
                    // listener see the new state.
                    SwitchBoolPreference.this.checked = checked;
                    updateAccessibilityState(checked);
                    if (changeListener != null){
                        changeListener.onPreferenceChange(SwitchBoolPreference.this, checked);
                    }
                }
            });
            boolButton.setChecked(checked);
            boolButton.setEnabled(isEnabled());
        }
        titleView = view.findViewById(R.id.title);
        descView = view.findViewById(R.id.des_text);
        if (titleView != null) {
            titleView.setText(title);
            titleView.setEnabled(isEnabled());
        }
        if (descView != null) {
            descView.setText(null);
            descView.setEnabled(isEnabled());
        }
        layout = (ConstraintLayout) view.findViewById(R.id.bool_layout);
        // The whole row is clickable, and this click passes true so the new state is announced.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleChecked(true);
            }
        });
        // Gives the row its spoken description right after binding, before any toggle.
        updateAccessibilityState(checked);
    }

    public final void toggleChecked(boolean reportEvent) {
        // Toggles only when TalkBack is on; otherwise a row click does nothing here. The new state
        // is the inverse of the button's current state, not of the field.
        if (TalkBackUtil.isTalkBackEnabled(context.getContentResolver())){
            checked = !boolButton.isChecked();
            if (boolButton != null) {
                boolButton.setChecked(checked);
            }
            updateAccessibilityState(checked);
            if (changeListener != null){
                changeListener.onPreferenceChange(SwitchBoolPreference.this, checked);
            }
            if (reportEvent){
                String desc = context.getString(checked ? R.string.talkback_settings_open : R.string.talkback_settings_close);
                layout.announceForAccessibility(desc);
            }
        }
    }

    public final int getBackgroundRes() {
        return R.drawable.perference_non_bg;
    }

    @Override
    public final boolean isRecycleEnabled() {
        return false;
    }

    /**
     * Builds the spoken label from the title and the current state word, and passes the opposite
     * state word and 16 to TalkBackUtil. When checked, the label carries the open text and the
     * action carries the close text.
     */
    public final void updateAccessibilityState(Boolean checked){
        String accessibilityState1 = context.getString(checked?R.string.talkback_settings_open:R.string.talkback_settings_close);
        String accessibilityState2 = context.getString(checked?R.string.talkback_settings_close:R.string.talkback_settings_open);
        String targetText = context.getString(R.string.talkback_title_content_switch, title, null, accessibilityState1);
        TalkBackUtil.setAccessibilityInfo(layout, targetText, null,
                16, accessibilityState2);
    }

    /**
     * Does nothing until onBindView has found all three views. With no shortcut the row is short,
     * the description is hidden and the switch is off but usable; with one, the row is taller,
     * shows the description and is locked on.
     */
    public final void updateLayoutForState() {
        if (layout == null || descView == null || boolButton == null) {
            return;
        }
        if (!ShortcutHelper.hasShortcut()) {
            layout.setMinHeight(context.getResources().getDimensionPixelSize(R.dimen.hear_setting_layout_min_height));
            descView.setVisibility(View.GONE);
            boolButton.setChecked(false);
            boolButton.setEnabled(true);
        } else {
            layout.setMinHeight(context.getResources().getDimensionPixelSize(R.dimen.hear_setting_layout_max_height));
            descView.setVisibility(View.VISIBLE);
            boolButton.setChecked(true);
            boolButton.setEnabled(false);
        }
    }

    @Override
    public final void setOnPreferenceChangeListener(OnPreferenceChangeListener onPreferenceChangeListener) {
        this.changeListener = onPreferenceChangeListener;
    }

    @Override
    public final void setTitle(CharSequence title) {
        // title must be non-null, since toString is called on it.
        this.title = title.toString();
        if (titleView != null) {
            titleView.setText(this.title);
        }
    }
}
