/*
 * Checks the drag-reorder rule of the common-word list. When the touch helper's onMove moves one
 * word past another, the two words trade order times and the moved word's new time is stored in
 * call_common_word. The test adds two words through the screen with a pause between them so their
 * times differ. It then lays out the list so view holders exist, and reaches the helper's private
 * callback by reflection so it can call onMove the way a drag would.
 */
package com.vivo.accessibility.call.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.accessibility.call.R;
import com.vivo.accessibility.call.activity.CommonWordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Dragging a common word over another swaps their order times, and both are stored. */
@RunWith(RobolectricTestRunner.class)
public class CallCommonWordRulesTest {
    @Test
    public void aDraggedWordTradesItsOrderTimeWithTheOneItPasses() throws Exception {
        CommonWordActivity activity = Robolectric.buildActivity(CommonWordActivity.class).setup().get();
        for (String word : new String[]{"first", "second"}) {
            // The count is taken before each add, so the wait is for exactly one more row each
            // time.
            int before = activity.adapter.getItemCount();
            activity.wordEdit.setText(word);
            activity.findViewById(R.id.btn_add_common_word).performClick();
            await(() -> activity.adapter.getItemCount() == before + 1);
            // The 5 ms pause keeps the two order times apart, and the assert below requires that,
            // because equal times would hide a swap.
            Thread.sleep(5);
        }
        CommonWordAdapter adapter = activity.adapter;
        String top = adapter.getWordList().get(0).getCommonWord();
        long topTime = adapter.getWordList().get(0).getOrderTime();
        long lowerTime = adapter.getWordList().get(1).getOrderTime();
        assertTrue(topTime != lowerTime);

        RecyclerView list = activity.findViewById(R.id.rv_common_word);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // ItemTouchHelper keeps its callback in the private field mCallback. Reading that field
        // lets the test call onMove without simulating touch events.
        java.lang.reflect.Field field = ItemTouchHelper.class.getDeclaredField("mCallback");
        field.setAccessible(true);
        ItemTouchHelper.Callback callback = (ItemTouchHelper.Callback) field.get(adapter.getTouchHelper());
        // onMove returns true when it accepts the move.
        assertTrue(callback.onMove(list, list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(1)));

        // The top word now sits at position 1 with the lower word's time, while position 0 keeps
        // the top time, so the positions keep their times and the words swap.
        assertEquals(top, adapter.getWordList().get(1).getCommonWord());
        assertEquals(lowerTime, adapter.getWordList().get(1).getOrderTime());
        assertEquals(topTime, adapter.getWordList().get(0).getOrderTime());
        Uri table = Uri.parse("content://com.vivo.accessibility.call.provider.DatabaseProvider/call_common_word");
        // The stored row is updated asynchronously, so the test polls for exactly one row holding
        // the moved word with its new time.
        await(() -> {
            try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(table, null,
                    "call_msg_content = ? AND order_time = ?", new String[]{top, String.valueOf(lowerTime)}, null)) {
                return c.getCount() == 1;
            }
        });
    }

    /**
     * This wait works like the one in CallTests but lets InterruptedException escape to the test.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
