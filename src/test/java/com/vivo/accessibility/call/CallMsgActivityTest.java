/*
 * Checks that the transcript screen, opened with a phone number and a start time, lists only the
 * captions of the call that matches both. The screen loads off the main thread, so the test waits
 * for exactly one row, lays the list out so its rows exist, and then reads the first bubble.
 */
package com.vivo.accessibility.call;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.accessibility.call.activity.CallMsgActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The transcript of one call, opened with its number and start time. */
@RunWith(RobolectricTestRunner.class)
public class CallMsgActivityTest {
    @Test
    public void theCallsCaptionsAreShown() {
        CallTests.insertCall(RuntimeEnvironment.getApplication().getContentResolver(), "5550100", 1000L, "see you at noon");
        // This call has the same number but a later start, so a count of one shows that the start
        // time is matched as well as the number.
        CallTests.insertCall(RuntimeEnvironment.getApplication().getContentResolver(), "5550100", 9000L, "another call");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CallMsgActivity.class)
                .putExtra("call_msg_phone_num", "5550100").putExtra("call_msg_start_time", "1000");
        CallMsgActivity activity = Robolectric.buildActivity(CallMsgActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_msg);
        CallTests.await(() -> list.getAdapter().getItemCount() == 1);
        CallTests.layout(list);
        TextView row = list.getChildAt(0).findViewById(R.id.left_msg_content);
        assertEquals("see you at noon", row.getText().toString());
    }
}
