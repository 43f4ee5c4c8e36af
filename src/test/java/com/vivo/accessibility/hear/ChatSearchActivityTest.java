/*
 * Seeds the hear message provider with three messages, two of them containing "train", then drives
 * the search activity by typing into its search field. The result adapter fills asynchronously, so
 * each test waits with HearTestSupport.await for the expected count before checking contents. The
 * second test follows a hit into the conversation and checks the intent handed over.
 */
package com.vivo.accessibility.hear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.widget.EditText;

import com.vivo.accessibility.hear.activity.ChatSearchActivity;
import com.vivo.accessibility.hear.activity.VoiceMsgActivity;
import com.vivo.accessibility.hear.entity.HearMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.hear.dialog.AppConstants;
import app.util.SharedPrefsUtils;
import common.CollectionUtils;

/** Searching the kept conversation and going back to a found message. */
@RunWith(RobolectricTestRunner.class)
public class ChatSearchActivityTest {
    @Before
    public void setUp() {
        // Each test has its own application; the preferences helper keeps the first one it saw.
        SharedPrefsUtils.appContext = RuntimeEnvironment.getApplication();
        CollectionUtils.markAgreed();
        insert("the train leaves at nine", 1);
        insert("thank you", 2);
        insert("which platform for the train", 1);
    }

    private static void insert(String text, int type) {
        ContentValues values = new ContentValues();
        values.put("msg_content", text);
        values.put("msg_type", type);
        // nanoTime gives each seeded row a larger modify_time than the one inserted before it.
        values.put("modify_time", System.nanoTime());
        RuntimeEnvironment.getApplication().getContentResolver().insert(AppConstants.ModelUris.MESSAGE_URI, values);
    }

    @Test
    public void typingAWordListsTheMessagesThatHoldIt() {
        ChatSearchActivity activity = Robolectric.buildActivity(ChatSearchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_search_content)).setText(" train ");
        // Both train messages match although the typed text has padding spaces; the adapter's
        // searchKeyword ends up as the trimmed "train".
        assertTrue(HearTestSupport.await(() -> activity.getResultAdapter().messages.size() == 2));
        for (HearMessage message : activity.getResultAdapter().messages) {
            assertTrue(message.getMsgContent().contains("train"));
        }
        assertEquals("train", activity.getResultAdapter().searchKeyword);
    }

    @Test
    public void aFoundMessageOpensTheConversationAtIt() {
        ChatSearchActivity activity = Robolectric.buildActivity(ChatSearchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_search_content)).setText("thank");
        assertTrue(HearTestSupport.await(() -> activity.getResultAdapter().messages.size() == 1));
        HearMessage found = activity.getResultAdapter().messages.get(0);
        // The click hands the message text to VoiceMsgActivity in the "message_content" extra and
        // finishes the search screen.
        activity.onMessageClick(found, "thank");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VoiceMsgActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("thank you", next.getStringExtra("message_content"));
        assertTrue(activity.isFinishing());
    }
}
