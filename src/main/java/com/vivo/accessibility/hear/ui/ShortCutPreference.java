/*
 * Switch preference whose state follows whether a shortcut exists. After the parent binds,
 * updateLayoutForState syncs the row to ShortcutHelper, and the row click toggles, without an
 * announcement, only while no shortcut exists.
 */
package com.vivo.accessibility.hear.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.vivo.accessibility.hear.R;

import app.hear.dialog.ShortcutHelper;

public class ShortCutPreference extends SwitchBoolPreference{
    public ShortCutPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShortCutPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onBindView(View view) {
        super.onBindView(view);
        updateLayoutForState();
        ConstraintLayout layout = (ConstraintLayout) view.findViewById(R.id.bool_layout);
        // Replaces the listener set in super.onBindView, so the announcing toggle never runs for
        // this row.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ShortcutHelper.hasShortcut()) {
                    toggleChecked(false);
                }
            }
        });
    }
}
