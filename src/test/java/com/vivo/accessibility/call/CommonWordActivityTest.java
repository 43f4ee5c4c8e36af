/*
 * Adds a phrase through the common-word screen, then ticks it and deletes it, and checks both the
 * adapter and the call_common_word table. Adding and deleting each finish off the main thread, so
 * each step waits on the adapter count.
 */
package com.vivo.accessibility.call;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.accessibility.call.activity.CommonWordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Quick-reply phrases are added and deleted, in call_common_word. */
@RunWith(RobolectricTestRunner.class)
public class CommonWordActivityTest {
    @Test
    public void aPhraseIsAddedThenTickedAndDeleted() {
        CommonWordActivity activity = Robolectric.buildActivity(CommonWordActivity.class).setup().get();
        activity.wordEdit.setText("On my way");
        activity.findViewById(R.id.btn_add_common_word).performClick();
        CallTests.await(() -> activity.adapter.getItemCount() == 1);
        assertEquals("On my way", activity.adapter.getWordList().get(0).getCommonWord());

        // The first tap of the delete button lets rows be ticked, and the second tap, after a row
        // is ticked, deletes it.
        activity.deleteButton.performClick();
        RecyclerView list = activity.findViewById(R.id.rv_common_word);
        // Rows exist only after layout, so the list is laid out before its first child is clicked.
        CallTests.layout(list);
        list.getChildAt(0).performClick();
        activity.deleteButton.performClick();
        CallTests.await(() -> activity.adapter.getItemCount() == 0);
        // The phrase must be gone from the provider too, not only from the adapter.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(CallTests.table("call_common_word"), null, null, null, null)) {
            assertEquals(0, c.getCount());
        }
    }
}
