/*
 * Checks rules of the hearing feature that need no screen: joining messages for copying, merging
 * and removing mark ranges, and the model-update callback binder of MLUpdateManager. The callback
 * test drives the binder stub directly. It builds each parcel the way a remote caller would: the
 * interface token, then the arguments for that transaction code, then a marker and the parcelled
 * response.
 */
package com.vivo.accessibility.hear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Parcel;

import com.vivo.accessibility.hear.activity.VoiceMsgActivity;
import com.vivo.accessibility.hear.entity.HearMessage;
import com.vivo.accessibility.offline.ais.MLUpdateManager;
import com.vivo.aiservice.mlupdate.MLUpdateResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Rules of the hear part that hold without a screen. */
@RunWith(RobolectricTestRunner.class)
public class HearRulesTest {
    @Test
    public void copiedMessagesAreJoinedByLineUnderTheTitle() {
        List<HearMessage> messages = Arrays.asList(new HearMessage("one", 1, 0, 1L, ""), new HearMessage("two", 2, 0, 2L, ""));
        // A title becomes the first line; each message's text then follows on its own line.
        assertEquals("Talk\none\ntwo", VoiceMsgActivity.joinMessages("Talk", messages));
        assertEquals("one\ntwo", VoiceMsgActivity.joinMessages(null, messages));
        // A null title adds no line, and an empty list joins to the empty string.
        assertEquals("", VoiceMsgActivity.joinMessages(null, new ArrayList<>()));
    }

    @Test
    public void removingARangeThatIsNotStoredLeavesTheMarks() {
        HearMessage message = new HearMessage("good morning", 2, 0, 1L, "");
        // The marks 2–5 and 4–8 overlap and are kept merged as one range, 2–8.
        message.addMark(2, 5);
        message.addMark(4, 8);
        // 2–5 is no longer stored as a range of its own, so removing it leaves the merged 2–8 in
        // place.
        message.removeMark(2, 5);
        assertEquals("[[2,8]]", message.getMark());
    }

    /** The AI service's download callbacks: any "asr…" model counts as "asr"; progress reaches the listener. */
    @Test
    public void downloadCallbacksKeepTheStateOfEachModel() {
        MLUpdateManager manager = new MLUpdateManager(RuntimeEnvironment.getApplication());
        List<Long> progress = new ArrayList<>();
        // The callback records every progress value it receives, so the test can check what
        // reached the listener.
        manager.downloadCallback = (event, value) -> progress.add(value);
        MLUpdateManager.AlgorithmInnerTask task = new MLUpdateManager.AlgorithmInnerTask(manager);

        // Code 2 with a response naming asr_zh is expected to record "start" under the shortened
        // key "asr".
        transact(task, 2, data -> {
            data.writeString("com.vivo.aiservice");
            writeResponse(data, "{\"algorithmResName\":\"asr_zh\"}");
        });
        assertEquals("start", manager.downloadingStates.get("asr"));

        // Code 3 carries 2048 and 4096 before the response; 2048 is expected as the progress
        // value.
        transact(task, 3, data -> {
            data.writeString("com.vivo.aiservice");
            data.writeLong(2048L);
            data.writeLong(4096L);
            writeResponse(data, "{\"algorithmResName\":\"asr_zh\"}");
        });
        // Progress reaches the manager and listener through the main looper, so it is idled before
        // the check.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2048L, manager.downloadProgress);
        assertEquals(Arrays.asList(2048L), progress);

        transact(task, 5, data -> {
            data.writeString("com.vivo.aiservice");
            data.writeInt(4096);
            data.writeString("ok");
            writeResponse(data, "{\"algorithmResName\":\"asr_zh\"}");
        });
        // Code 5 for the same model removes its entry from downloadingStates.
        assertFalse(manager.downloadingStates.containsKey("asr"));
    }

    interface Writer {
        void write(Parcel data);
    }

    private static void writeResponse(Parcel data, String info) {
        // In AIDL parcels a 1 before a Parcelable marks it as present, and the stub reads it
        // before the response.
        data.writeInt(1);
        new MLUpdateResponse(info).writeToParcel(data, 0);
    }

    private static void transact(MLUpdateManager.AlgorithmInnerTask task, int code, Writer writer) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // An AIDL stub checks the interface token before reading any arguments, so the token
            // must match the callback interface's descriptor.
            data.writeInterfaceToken("com.vivo.aiservice.mlupdate.IMLUpdateCallback");
            writer.write(data);
            task.transact(code, data, reply, 0);
        } catch (android.os.RemoteException e) {
            // RemoteException is rethrown as an AssertionError, so the helper and the tests
            // calling it need no throws clause.
            throw new AssertionError(e);
        } finally {
            // Both parcels are recycled whether the transaction returns or throws.
            data.recycle();
            reply.recycle();
        }
    }
}
