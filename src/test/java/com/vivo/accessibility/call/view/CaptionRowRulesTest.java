/*
 * Builds rows of CallMsgRecyclerAdapter by calling its create and bind methods directly against a
 * bare FrameLayout, with no RecyclerView involved. A type 2 reply gets a TtsViewHolder whose
 * loading bar and error icon follow the reply's status. A type 1 caption, and any position outside
 * the list, gets a VoiceViewHolder.
 */
package com.vivo.accessibility.call.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import com.vivo.accessibility.call.model.CallMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** How the transcript builds a row: the type picks the bubble, a reply's status its indicator. */
@RunWith(RobolectricTestRunner.class)
public class CaptionRowRulesTest {
    final CallMsgRecyclerAdapter adapter = new CallMsgRecyclerAdapter();
    final FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

    private CallMsgRecyclerAdapter.TtsViewHolder replyRow(int status) {
        // The shared message list is cleared so that the reply is always at position 0 for each
        // status tried.
        adapter.messages.clear();
        adapter.messages.add(new CallMessage("reply", status, 1L, 2));
        CallMsgRecyclerAdapter.TtsViewHolder row =
                (CallMsgRecyclerAdapter.TtsViewHolder) adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);
        assertEquals("reply", row.textView.getText().toString());
        return row;
    }

    /** 0..9 shows nothing, 10..19 the loading bar, 20 and up or below 0 the error icon. */
    @Test
    public void aRepliesStatusPicksItsIndicator() {
        // The values sit on both sides of each boundary, 9 and 10 and then 19 and 20, and -1
        // covers a negative status.
        for (int status : new int[]{0, 9, 10, 19, 20, -1}) {
            CallMsgRecyclerAdapter.TtsViewHolder row = replyRow(status);
            boolean loading = status >= 10 && status < 20;
            boolean error = status < 0 || status >= 20;
            assertEquals("status " + status, loading ? View.VISIBLE : View.GONE, row.loadingBar.getVisibility());
            assertEquals("status " + status, error ? View.VISIBLE : View.GONE, row.errorIcon.getVisibility());
        }
    }

    @Test
    public void aCaptionAndAnyPositionOutsideTheListGetTheVoiceBubble() {
        adapter.messages.add(new CallMessage("heard", 0, 1L, 1));
        assertEquals(1, adapter.getItemViewType(0));
        // Positions 5 and -1 lie outside a one-item list, yet both get type 1 instead of throwing.
        assertEquals(1, adapter.getItemViewType(5));
        assertEquals(1, adapter.getItemViewType(-1));
        CallMsgRecyclerAdapter.VoiceViewHolder row =
                (CallMsgRecyclerAdapter.VoiceViewHolder) adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);
        assertEquals("heard", row.voiceText.getText().toString());
        // The bound message object itself is stored as the text view's tag, and the check compares
        // by identity.
        assertTrue(row.voiceText.getTag() == adapter.messages.get(0));
    }
}
