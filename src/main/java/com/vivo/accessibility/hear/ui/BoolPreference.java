/*
 * Shows a settings row with a title and a switch button, where the checked state swaps the switch
 * for a summary text. Checked state and title live in fields so they can be set before the row is
 * bound; onBindView looks up the views, applies the stored values and routes each toggle to the
 * stored listener and then to updateChecked. On Android 11 and later it also repositions switch,
 * summary and title in code.
 */
package com.vivo.accessibility.hear.ui;

import android.content.Context;
import android.preference.Preference;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.BbkMoveBoolButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.accessibility.hear.R;

import app.util.OsVersionChecks;

/**
 * A preference with a boolean switch button.
 */
public class BoolPreference extends Preference {
    public final Context context;
    /**
     * Held here rather than passed to the superclass, so it is called only from the switch
     * callback; it must be set before the switch can be toggled.
     */
    public OnPreferenceChangeListener changeListener;
    public BbkMoveBoolButton switchButton;
    public TextView titleView;
    public TextView summaryView;
    public boolean checked;
    public String titleText;

    public BoolPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public BoolPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Sets listener to monitor the switch's checked state.
     */
    @Override
    public final void setOnPreferenceChangeListener(OnPreferenceChangeListener listener) {
        this.changeListener = listener;
    }

    /**
     * Sets title.
     */
    @Override
    public final void setTitle(CharSequence title) {
        // The text is not passed to the superclass, so getTitle() keeps the attribute title; the
        // view is updated now only if the row is already bound.
        titleText = title.toString();
        if (titleView != null) {
            titleView.setText(titleText);
        }
    }

    /**
     * Sets the check state.
     */
    public final void updateChecked(boolean checked) {
        this.checked = checked;
        // Before the first bind only the field changes. Once bound, the switch shows only while
        // unchecked and the summary only while checked; the layout must provide bool_summary
        // alongside bool_button.
        if (switchButton != null) {
            switchButton.setChecked(checked);
            if (this.checked) {
                switchButton.setVisibility(View.GONE);
                summaryView.setVisibility(View.VISIBLE);
            } else {
                switchButton.setVisibility(View.VISIBLE);
                summaryView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returning false keeps the list from reusing this row's views for other preferences.
     */
    @Override
    public final boolean isRecycleEnabled() {
        return false;
    }

    @Override
    public final void onBindView(View view) {
        super.onBindView(view);
        switchButton = view.findViewById(R.id.bool_button);
        summaryView = view.findViewById(R.id.bool_summary);
        if (switchButton != null) {
            switchButton.setOnBBKCheckedChangeListener(new BbkMoveBoolButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(BbkMoveBoolButton boolButton, boolean isChecked) {
                    // The listener sees the new value before stored state and visibility change;
                    // its return value is ignored.
                    changeListener.onPreferenceChange(BoolPreference.this, isChecked);
                    updateChecked(isChecked);
                }
            });
            // Reapplies the stored state on every bind.
            updateChecked(checked);
            switchButton.setEnabled(isEnabled());
        }
        titleView = view.findViewById(R.id.title);
        if (titleView != null) {
            // Falls back to the superclass title when setTitle supplied no text.
            titleView.setText(TextUtils.isEmpty(titleText) ? getTitle() : titleText);
            if (isEnabled()) {
                titleView.setAlpha(1.0f);
            } else {
                titleView.setAlpha(0.5f);
            }
            titleView.setEnabled(isEnabled());
        }
        // Switch and summary share one set of params, so they sit at the same end position,
        // vertically centred, and the title ends where the switch begins; the margin depends on
        // whether the OS is at least Android 13.
        if (OsVersionChecks.isAtLeastAndroid11() && switchButton != null && titleView != null) {
            int margin = (int) context.getResources().getDimension(
                    OsVersionChecks.isAtLeastAndroid13() ? R.dimen.hear_setting_margin_start_end_os2 : R.dimen.hear_setting_margin_start_end);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMarginEnd(margin);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            switchButton.setLayoutParams(layoutParams);
            summaryView.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams2.addRule(RelativeLayout.START_OF, switchButton.getId());
            layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
            layoutParams2.setMarginStart(margin);
            titleView.setLayoutParams(layoutParams2);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
    }

}
