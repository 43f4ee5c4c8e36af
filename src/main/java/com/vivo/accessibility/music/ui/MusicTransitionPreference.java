/*
 * Shows a transposition control whose minus, plus and reset buttons shift the key by semitones,
 * within -12 to +12. The offset is read from PermissionPrefs at construction and written back on
 * every change. The shown key is the stored default key's index in MusicConstants.noteNames plus
 * the offset, wrapped onto the twelve names. Each change refreshes the text and button alpha,
 * updates spoken descriptions and reports an event; when the new key has an entry in
 * keySignatureDividePairs, it also schedules a delayed main-thread message. onBindViewHolder must
 * run before clicks are handled, since it assigns the views the other methods write to.
 */
package com.vivo.accessibility.music.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.VivoPreferenceBackground;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.torviria.widget.button.VButton;
import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.music.R;

import beltara.socket.MessageHandler;

import app.music.pagedialog.MusicConstants;
import app.music.pagedialog.MusicScoreAnalyzer;
import app.music.pagedialog.PermissionPrefs;

import app.util.TalkBackUtil;
import app.util.Va11yLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class MusicTransitionPreference extends Preference implements View.OnClickListener, VivoPreferenceBackground {
    public final Context context;
    public TextView valueView;
    public TextView summaryView;
    public TextView addView;
    public TextView subView;
    /**
     * Target of the reset button, and the offset used when none is stored.
     */
    public static final int DEFAULT_MODE = 0;
    //修改的值
    public int transposeValue = DEFAULT_MODE;
    //symbolIndex： 是主键音的index，配合transposeValue计算显示的调号
    public int symbolIndex = 0;
    //主键音
    public String symbol = MusicConstants.noteNames[0];
    //默认主键音
    public String defaultSymbol = MusicConstants.noteNames[0];
    /**
     * Holds the row view from the last bind; content descriptions are written here, so it is null
     * until onBindViewHolder has run.
     */
    public View itemView;
    public final Toast toast;
    /**
     * Messages sent here run on the main thread; the MessageHandler callback is built with this
     * preference.
     */
    public final Handler handler;

    public MusicTransitionPreference(Context context) {
        this(context, null);
    }

    public MusicTransitionPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicTransitionPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public MusicTransitionPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        //获得context
        this.context = context;
        this.toast = Toast.makeText(getContext(), "", Toast.LENGTH_SHORT);
        handler = new Handler(Looper.getMainLooper(), new MessageHandler(1, this));
        //获得value和default_symbol
        transposeValue = (Integer) PermissionPrefs.getPreference(DEFAULT_MODE, "value");
        defaultSymbol = (String) PermissionPrefs.getPreference(MusicConstants.noteNames[0], "default_symbol");

        // indexOf gives -1 when the stored default key is not among noteNames, and that shifts the
        // sum below down by one.
        List<String> names = new ArrayList<>(Arrays.asList(MusicConstants.noteNames));
        symbolIndex = names.indexOf(defaultSymbol);

        // Wraps the sum into 0..11. For a non-negative sum, 14 gives 2. For a negative sum, -3
        // gives 12-3 = 9, and an exact multiple such as -12 maps to 0 rather than 12.
        if ((transposeValue + symbolIndex) >= 0) {
            symbol = MusicConstants.noteNames[Math.abs((transposeValue + symbolIndex)) % 12];
        } else {
            symbol = MusicConstants.noteNames[(Math.abs((transposeValue + symbolIndex)) % 12 == 0) ? 0 : 12 - (Math.abs((transposeValue + symbolIndex)) % 12)];
        }
    }

    /**
     * Speaks the new key name on the clicked button at once, then rewrites the row's description
     * with the offset and the key. valueList is indexed by offset+12, so -12 reads entry 0, and
     * the modulo keeps the index inside the list. Any failure, such as a null itemView or a short
     * keyList, is only logged.
     */
    public final void updateContentDescription(View view) {
        try {
            String musicKey = MusicScoreAnalyzer.valueList.get((transposeValue + 12) % MusicScoreAnalyzer.valueList.size());
            String symbolName = MusicScoreAnalyzer.keyList.get(getSymbolIndex());
            view.announceForAccessibility(symbolName);
            itemView.setContentDescription(context.getString(R.string.music_talkback_key_value, musicKey, symbolName));
        } catch (Exception e) {
            Va11yLog.errorWithThrowable("MusicTransitionPreference", "error is ", e);
        }
    }

    /**
     * Same wrap as the constructor, with modulo noteNames.length on the non-negative side while
     * the negative side subtracts from 12. For example, offset -5 with base index 2 gives -3,
     * which becomes 9.
     */
    public final int getSymbolIndex() {
        int symbolIndex = 0;
        if ((transposeValue + this.symbolIndex) >= 0) {
            symbolIndex = Math.abs((transposeValue + this.symbolIndex)) % MusicConstants.noteNames.length;
        } else {
            symbolIndex = Math.abs((transposeValue + this.symbolIndex)) % MusicConstants.noteNames.length == 0 ? 0 : 12 - Math.abs((transposeValue + this.symbolIndex)) % MusicConstants.noteNames.length;
        }
        return symbolIndex;
    }

    /**
     * Recomputes the key, saves the offset under "value" and redraws the views before any message
     * is scheduled.
     */
    public final void onValueChanged() {
        int fifthsMapDivideIndex = getSymbolIndex();
        symbol = MusicConstants.noteNames[fifthsMapDivideIndex];
        //将改变的变量存到preferences
        PermissionPrefs.putPreference(transposeValue, "value");
        refreshValueViews();
        Va11yLog.debug("MusicTransitionPreference", "mValue:" + this.transposeValue + "-mIndex:" + this.symbolIndex + "-mSymbol:" + symbol + "-fifthsMapDivideIndex:" + fifthsMapDivideIndex);
        //发送symbol改变的消息
        if (MusicScoreAnalyzer.keySignatureDividePairs.get(fifthsMapDivideIndex) != null) {
            // Removing the pending message first means a quick run of clicks yields one message,
            // sent 2000 ms after the last click that lands on a key with an entry.
            handler.removeMessages(0);
            Message message = handler.obtainMessage(0);
            message.obj = getContext().getString(R.string.music_symbol_set_success);
            handler.sendMessageDelayed(message, 2000);
        }
    }

    /**
     * Needs the views from onBindViewHolder. At a limit, that button is dimmed to 0.3 and the
     * other restored. In between, a button is restored only if it was dimmed, so going from +12 to
     * +11 re-enables plus.
     */
    public final void refreshValueViews() {
        valueView.setText(BaseApplication.appContext.getString(R.string.music_settings_transition_value, String.valueOf(transposeValue)));
        summaryView.setText(symbol);
        if (transposeValue == 12) {
            addView.setAlpha(0.3f);
            subView.setAlpha(1.0f);
        } else if (transposeValue == -12) {
            subView.setAlpha(0.3f);
            addView.setAlpha(1.0f);
        } else {
            if (addView.getAlpha() == 0.3f) {
                addView.setAlpha(1.0f);
            }
            if (subView.getAlpha() == 0.3f) {
                subView.setAlpha(1.0f);
            }
        }
    }

    @Override
    public final int getBackgroundRes() {
        return R.drawable.common_preference_non_bg;
    }

    @Override
    public final void onBindViewHolder(@NonNull PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        itemView = holder.itemView;
        try {
            String musicKey = MusicScoreAnalyzer.valueList.get((this.transposeValue + 12) % MusicScoreAnalyzer.valueList.size());
            itemView.setContentDescription(context.getString(R.string.music_talkback_key_value, musicKey, MusicScoreAnalyzer.keyList.get(getSymbolIndex())));
        } catch (Exception e) {
            Va11yLog.errorWithThrowable("MusicTransitionPreference", "error is ", e);
        }
        // Removes the click action from the row itself, so screen readers act on its buttons,
        // which do the work.
        ViewCompat.setAccessibilityDelegate(itemView, new NoClickDelegate());
        valueView = (TextView) holder.findViewById(R.id.tv_transition_value);
        summaryView = (TextView) holder.findViewById(R.id.tv_transition_summary);
        addView = (TextView) holder.findViewById(R.id.tv_transition_add);
        subView = (TextView) holder.findViewById(R.id.tv_transition_sub);
        VButton originView = (VButton) holder.findViewById(R.id.tv_transition_origin);
        addView.setOnClickListener(this);
        subView.setOnClickListener(this);
        originView.setOnClickListener(this);
        // Values are drawn only when both text views exist in the inflated layout.
        if (valueView != null && summaryView != null) {
            refreshValueViews();
        }
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_transition_add) {
            // The upper bound is +12; at the limit nothing changes and the maximum message is
            // spoken instead.
            if (transposeValue < 12) {
                transposeValue++;
                onValueChanged();
                updateContentDescription(v);
                HashMap<String, String> params = new HashMap<>();
                // The event mode is "2" when the screen reader is on and "1" otherwise; the same
                // report follows each accepted change.
                String specialTalkback = TalkBackUtil.isTalkBackEnabled(BaseApplication.appContext.getContentResolver()) ? "2" : "1";
                params.put("mode", specialTalkback);
                androidx.activity.result.SharedHelpers.putTwoParams(params, "page", "6", "btn", "transposition").reportEvent(2, "YOUR_APP_ID|10023", params);
            } else {
                v.announceForAccessibility(context.getString(R.string.music_transition_max));
            }

        } else if (id == R.id.tv_transition_sub) {
            // The lower bound is -12, mirroring the add branch.
            if (transposeValue > -12) {
                transposeValue--;
                onValueChanged();
                updateContentDescription(v);
                HashMap<String, String> params = new HashMap<>();
                String specialTalkback = TalkBackUtil.isTalkBackEnabled(BaseApplication.appContext.getContentResolver()) ? "2" : "1";
                params.put("mode", specialTalkback);
                androidx.activity.result.SharedHelpers.putTwoParams(params, "page", "6", "btn", "transposition").reportEvent(2, "YOUR_APP_ID|10023", params);
            } else {
                v.announceForAccessibility(context.getString(R.string.music_transition_min));
            }
        } else if (id == R.id.tv_transition_origin) {
            // Reset always counts as a change, even when the offset is already 0, so it saves,
            // redraws and reports again.
            transposeValue = DEFAULT_MODE;
            onValueChanged();
            updateContentDescription(v);
            HashMap<String, String> params = new HashMap<>();
            String specialTalkback = TalkBackUtil.isTalkBackEnabled(BaseApplication.appContext.getContentResolver()) ? "2" : "1";
            params.put("mode", specialTalkback);
            androidx.activity.result.SharedHelpers.putTwoParams(params, "page", "6", "btn", "transposition").reportEvent(2, "YOUR_APP_ID|10023", params);
        }
    }
}
