/*
 * Receives the result of a JavaScript call made by the play screen and acts on it according to the
 * function name. After a zoom change, it announces the new zoom size. After a cursor-position
 * query, it parses the measure and note indexes and carries out the pending jsCall action, which
 * plays either a section or a note. For "previous note" at the start of a measure, it finds the
 * last note of the previous measure itself, moves the cursor there through callRecyclerJs and
 * speaks it. Results of any other function are only logged.
 */
package app.model;

import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;

import com.vivo.accessibility.music.R;
import com.vivo.accessibility.music.activity.MusicPlayActivity;
import com.vivo.accessibility.music.entity.JsFunObject;
import com.vivo.accessibility.music.entity.Measure;
import com.vivo.accessibility.music.entity.SimpleMeasure;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import app.util.ToastUtils;
import app.util.Va11yLog;

public final class MusicPlayJsCallback implements ValueCallback {
    public final MusicPlayActivity activity;
    public final String functionName;

    public MusicPlayJsCallback(MusicPlayActivity activity, String functionName) {
        this.activity = activity;
        this.functionName = functionName;
    }

    @Override
    public final void onReceiveValue(Object value) {
        String result = (String) value;
        String functionName = this.functionName;
        Va11yLog.debug("MusicPlayActivity", "callJSFunction onReceiveValue: " + functionName + ", return value: " + result);
        boolean equals = TextUtils.equals(functionName, "changeZoomIn");
        MusicPlayActivity activity = this.activity;
        // Both zoom functions share one announcement, which reads the zoom from playState. Nothing
        // is announced when the toolbar is null.
        if (equals || TextUtils.equals(functionName, "changeZoomOut")) {
            View view = activity.toolbar;
            if (view != null) {
                view.announceForAccessibility(activity.getString(R.string.music_talkback_zoom_size, String.valueOf(activity.playState.getZoom())));
                return;
            }
            return;
        }
        if (TextUtils.equals(functionName, "getCursorPosition")) {
            String logTag = MusicPlayActivity.nullPlaceholder;
            activity.getClass();
            // Both indexes stay 0 if the result cannot be parsed, so the action below still runs
            // from measure 0, note 0.
            int measureIndex = 0;
            int noteIndex = 0;
            try {
                // Every backslash and double quote is removed. For example,
                // "{\"measureIndex\":3,\"noteIndex\":1}" becomes {measureIndex:3,noteIndex:1},
                // which org.json still parses because it accepts unquoted names.
                String jsonString = result.replaceAll("\\\\", "").replaceAll("\"", "");
                JSONObject json = new JSONObject(jsonString);
                measureIndex = json.getInt("measureIndex");
                noteIndex = json.getInt("noteIndex");
            } catch (Exception e) {
                Va11yLog.errorWithThrowable("MusicPlayActivity", "error is ", e);
            }
            // The action to perform is taken from the activity's jsCall field, not from the
            // JavaScript result.
            JsFunObject jsFunObject = activity.jsCall;
            boolean equals1 = TextUtils.equals(jsFunObject.getAction(), "measureOperate");
            ArrayList<Measure> measureList = activity.measureList;
            if (equals1) {
                // With no measures loaded there is nothing to play, so section actions stop here.
                if (measureList.isEmpty()) {
                    return;
                }
                // When scoreReady is set, the index is raised by one before any offset is applied.
                // For example, index 3 with "next" plays section 5, or section 4 without
                // scoreReady.
                if (activity.scoreReady) {
                    measureIndex++;
                }
                String value2 = jsFunObject.getValue();
                value2.getClass();
                value2.hashCode();
                switch (value2) {
                    case "last":
                        activity.playSection(measureIndex - 1);
                        break;
                    case "next":
                        activity.playSection(measureIndex + 1);
                        break;
                    case "current":
                        activity.playSection(measureIndex);
                        break;
                    // Any other value is read as a 1-based section number, so "7" plays section 6.
                    // A non-numeric value is logged and nothing plays.
                    default:
                        String operateValue = jsFunObject.getValue();
                        try {
                            activity.playSection(Integer.parseInt(operateValue) - 1);
                        } catch (NumberFormatException e2) {
                            Va11yLog.debugWithThrowable("MusicPlayActivity", e2.getMessage(), e2);
                        }
                        break;
                }
            } else {
                // The note branch runs only for a noteOperate action with measures loaded. Any
                // other action ends here.
                if (!(TextUtils.equals(jsFunObject.getAction(), "noteOperate") && !measureList.isEmpty())) {
                    return;
                }
                if (activity.scoreReady) {
                    measureIndex++;
                }
                String value2 = jsFunObject.getValue();
                value2.getClass();
                value2.hashCode();
                switch (value2) {
                    case "last":
                        // Inside a measure, "last" steps back one note in the same measure.
                        if (noteIndex != 0) {
                            activity.playNote(measureIndex, noteIndex - 1, false);
                            return;
                        }
                        // At the first note of a measure: speak the last note of the previous measure,
                        // wrapping around to the final measure
                        int i = measureIndex - 1;
                        Va11yLog.debug("MusicPlayActivity", "playLastNote index:" + i);
                        ArrayList<SimpleMeasure> simpleMeasureList = activity.simpleMeasureList;
                        // An index at or beyond the end of simpleMeasureList has no measure to
                        // read, so the list-over toast is shown.
                        if (i >= simpleMeasureList.size()) {
                            ToastUtils.showToastById(R.string.music_list_over, 0);
                            return;
                        } else {
                            int maxIndex = 0;
                            // A negative index means the first measure was current. It wraps to
                            // the final measure and sets maxIndex to the last position of that
                            // measure's longest row.
                            if (i < 0) {
                                i = simpleMeasureList.size() - 1;
                                List<List<String>> rows = simpleMeasureList.get(i).getRows();
                                if (rows == null) {
                                    ToastUtils.showToastById(R.string.music_list_over, 0);
                                    return;
                                }
                                int size = rows.size();
                                // Starting at -1 means a measure whose rows are all empty leaves
                                // maxIndex at -1. No note then matches below, and the list-over
                                // toast follows.
                                int noteRow = -1;
                                int i2 = 0;
                                while (i2 < size) {
                                    int size2 = rows.get(i2).size();
                                    Va11yLog.debug("MusicPlayActivity", "playLastNote row index:" + i2 + "  row size:" + size2);
                                    i2++;
                                    noteRow = Math.max(noteRow, size2 - 1);
                                }
                                maxIndex = noteRow;
                            }
                            SimpleMeasure measure = simpleMeasureList.get(i);
                            if (measure.getRows() == null) {
                                ToastUtils.showToastById(R.string.music_list_over, 0);
                                return;
                            }
                            if (measure.getRows().isEmpty()) {
                                ToastUtils.showToastById(R.string.music_list_over, 0);
                                return;
                            }
                            // maxIndex is raised to the last position of the longest row; in the
                            // wrapped case this repeats the value already found. For example, rows
                            // of 3 and 5 notes give maxIndex 4.
                            for (List<String> list : measure.getRows()) {
                                maxIndex = Math.max(list.size() - 1, maxIndex);
                            }
                            // Takes the note at maxIndex from every row long enough to have one
                            // and combines them through SharedHelpers.concat. Shorter rows contribute
                            // nothing.
                            Iterator<List<String>> it = measure.getRows().iterator();
                            String text = null;
                            while (it.hasNext()) {
                                int num = 0;
                                Iterator<String> it2 = it.next().iterator();
                                while (it2.hasNext()) {
                                    String next = it2.next();
                                    if (num != maxIndex) {
                                        num++;
                                    } else {
                                        text = TextUtils.isEmpty(text) ? next : androidx.activity.result.SharedHelpers.concat(text, next);
                                        break;
                                    }
                                }
                            }
                            // If no text was collected, the list-over toast is shown instead of
                            // speaking.
                            if (TextUtils.isEmpty(text)) {
                                ToastUtils.showToastById(R.string.music_list_over, 0);
                                return;
                            }
                            Va11yLog.info("MusicPlayActivity", "playLastNote:" + text);
                            String lastText = text;
                            // The indexes are sent 1-based as two quoted strings. For example, i 2
                            // and maxIndex 4 send "3","5".
                            activity.callRecyclerJs("setMeasureAndNoteIndex", "\"" + (i + 1) + "\",\"" + (maxIndex + 1) + "\"");
                            // Queue mode 0 (QUEUE_FLUSH) drops any speech in progress, so this
                            // note is heard at once.
                            activity.tts.speak(lastText, 0, null, null);
                            return;
                        }
                    case "next":
                        activity.playNote(measureIndex, noteIndex + 1, false);
                        break;
                    // current_pos differs from current only in passing true as playNote's third
                    // argument. Values not listed do nothing in the note branch.
                    case "current_pos":
                        activity.playNote(measureIndex, noteIndex, true);
                        break;
                    case "current":
                        activity.playNote(measureIndex, noteIndex, false);
                        break;
                }
            }
        }
    }
}
