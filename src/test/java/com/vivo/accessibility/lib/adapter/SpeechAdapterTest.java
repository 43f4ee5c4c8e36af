/*
 * Shows three voices in a real RecyclerView inside a bare activity and taps the second row. The
 * listener records the chosen position, selectedPosition moves to it, and the row's bt_update
 * badge hides. The hear_sp_speaker_dialog_guile preference turns false, while
 * call_sp_speaker_dialog_guile keeps its default of true. Idling the looper after setContentView
 * and after the click lets layout and the rebind run before the rows are read.
 */
package com.vivo.accessibility.lib.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.accessibility.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.util.SharedPrefsUtils;

@RunWith(RobolectricTestRunner.class)
public class SpeechAdapterTest {
    @Test
    public void choosingTheSecondVoiceTellsTheListenerAndRetiresItsBadgeForThatModeOnly() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With these constructor arguments, row 1 shows its update badge and row 2 does not, as
        // the first asserts check.
        SpeechAdapter adapter = new SpeechAdapter(new ArrayList<>(List.of("Male", "Female", "Child")), activity, 2, false);
        List<Integer> chosen = new ArrayList<>();
        // Only selections are recorded; preview calls are ignored.
        adapter.selectListener = new SpeechAdapter.OnSpeakerSelectListener() {
            @Override
            public void onSpeakerSelected(int position) {
                chosen.add(position);
            }

            @Override
            public void onSpeakerPreview(int position) {
            }
        };
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.bt_update).getVisibility());
        assertEquals(View.INVISIBLE, list.getChildAt(2).findViewById(R.id.bt_update).getVisibility());

        // Clicking ly_call_horn in row 1 selects that voice.
        list.getChildAt(1).findViewById(R.id.ly_call_horn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(1), chosen);
        assertEquals(1, adapter.selectedPosition);
        assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.bt_update).getVisibility());
        // Reading with a default of true and getting false proves false was written for the hear
        // key, while the call key still returns its default.
        assertEquals(false, SharedPrefsUtils.getPreference(true, "hear_sp_speaker_dialog_guile"));
        assertEquals(true, SharedPrefsUtils.getPreference(true, "call_sp_speaker_dialog_guile"));
    }
}
