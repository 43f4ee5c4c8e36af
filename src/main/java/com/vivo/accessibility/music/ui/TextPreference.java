/*
 * Shows a settings row with a title and two shortcut buttons: an add button, shown while
 * ShortCutUtil reports no shortcut, and a muted non-clickable one shown once it exists. Binding
 * wires the add button, applies the title, sets which button is visible and installs an
 * accessibility delegate that speaks the current shortcut state. Adding a shortcut sends a report
 * and then rereads the state, so updateShortcutVisibility alone decides which button shows.
 */
package com.vivo.accessibility.music.ui;

import android.content.Context;
import android.preference.VivoPreferenceBackground;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.torviria.widget.button.VButton;
import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.music.R;

import app.util.TalkBackUtil;

import java.util.HashMap;

import app.music.pagedialog.ShortCutUtil;

/**
 * 快捷方式
 */
public class TextPreference extends Preference implements VivoPreferenceBackground {
    public final Context context;
    public VButton addShortcutButton;
    public VButton addedShortcutButton;
    /**
     * Title set through setTitle. When non-empty it takes precedence over getTitle() at bind time.
     */
    public String customTitle;
    public TextView titleView;

    public TextPreference(Context context) {
        super(context);
        this.context = context;
    }

    public TextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public TextPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public TextPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    /**
     * Background drawable resource for the row; it is the same for every instance.
     */
    public final int getBackgroundRes() {
        return R.drawable.common_preference_non_bg;
    }

    @Override
    public final void onBindViewHolder(@NonNull PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Both button ids must exist in the bound layout, or the calls below fail with a
        // NullPointerException.
        addShortcutButton = (VButton) holder.findViewById(R.id.tv_add_short_cut);
        addedShortcutButton = (VButton) holder.findViewById(R.id.tv_added_short_cut);
        // The added button gets a fixed muted color instead of following the theme, and is made
        // non-clickable so it only shows state.
        addedShortcutButton.setFollowColor(false);
        addedShortcutButton.setStrokeColor(context.getColor(R.color.music_no_music_text_color));
        addedShortcutButton.setTextColor(context.getColor(R.color.music_no_music_text_color));
        addedShortcutButton.setClickable(false);

        addShortcutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while a shortcut already exists does nothing: no add and no report.
                if (!ShortCutUtil.hasShortcut()) {
                    ShortCutUtil.addShortcut();

                    HashMap<String, String> map = new HashMap<>();
                    // mode is "2" when TalkBack is on and "1" otherwise, the same mapping the
                    // read-mode reports use.
                    androidx.activity.result.SharedHelpers.putTwoParams(map, "mode",
                            TalkBackUtil.isTalkBackEnabled(BaseApplication.instance.getContentResolver()) ? "2" : "1", "way", "1")
                            .eventReport(2, "A678|10025", map);

                    // Rereads the shortcut state instead of assuming the add succeeded, so the
                    // visible button follows whatever hasShortcut now reports.
                    updateShortcutVisibility();
                }
            }
        });

        titleView = (TextView) holder.findViewById(R.id.title);
        if (titleView != null) {
            // An empty or null customTitle falls back to the preference's own title, and the
            // enabled state is mirrored onto the text.
            titleView.setText(TextUtils.isEmpty(customTitle) ? getTitle() : customTitle);
            titleView.setEnabled(isEnabled());
        }

        // Runs only after both buttons are found, since it returns early while either is null.
        updateShortcutVisibility();

        ViewCompat.setAccessibilityDelegate(holder.itemView, new AccessibilityDelegateCompat() {
            @Override
            public void sendAccessibilityEvent(View host, int eventType) {
                // Click events are not announced. For any other event, the text of whichever
                // button is visible is spoken, with the music_talkback_double hint appended only
                // for the add button, all wrapped in music_talkback_shortcut.
                if (eventType != AccessibilityEvent.TYPE_VIEW_CLICKED) {
                    boolean isUpload = TextPreference.this.addShortcutButton.getVisibility() == View.VISIBLE;
                    StringBuilder stringBuilder = new StringBuilder();
                    VButton button = isUpload ? TextPreference.this.addShortcutButton : TextPreference.this.addedShortcutButton;
                    String buttonText = button.getButtonTextView().getText().toString();
                    stringBuilder.append(buttonText);
                    if (isUpload) {
                        stringBuilder.append(TextPreference.this.getContext().getString(R.string.music_talkback_double));
                    }
                    holder.itemView.announceForAccessibility(TextPreference.this.getContext().getString(R.string.music_talkback_shortcut, stringBuilder.toString()));
                }
                // Always forwards TYPE_VIEW_FOCUSED, whatever eventType was.
                super.sendAccessibilityEvent(host, AccessibilityEvent.TYPE_VIEW_FOCUSED);
            }
        });
    }

    @Override
    public final void setTitle(CharSequence title) {
        // title must be non-null because toString() is called on it. The view updates at once if
        // already bound, and later binds reuse customTitle.
        customTitle = title.toString();
        if (titleView != null) {
            titleView.setText(customTitle);
        }
    }

    public final void updateShortcutVisibility() {
        // Before the first bind both buttons are null, so the call does nothing.
        if (addShortcutButton == null || addedShortcutButton == null) {
            return;
        }

        // After this, exactly one of the two buttons is visible.
        if (ShortCutUtil.hasShortcut()) {
            addShortcutButton.setVisibility(View.GONE);
            addedShortcutButton.setVisibility(View.VISIBLE);
        } else {
            addShortcutButton.setVisibility(View.VISIBLE);
            addedShortcutButton.setVisibility(View.GONE);
        }
    }
}
