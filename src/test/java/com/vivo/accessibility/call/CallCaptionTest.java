/*
 * Exercises the call caption service from end to end: a call reaches it through the in-call
 * service or through handleCallState directly, recognised words appear in the floating panel's
 * message list and as rows in the call_msg_info and call_phone tables, and replies sent from the
 * panel go through a local text-check server before they play. Many effects land on background
 * pools, so the tests poll with CallTests.await and then read the tables through the content
 * resolver with count. Before each test, overlay drawing is allowed, consent is marked and the
 * system_accessibility_agree preference is set to 1.
 */
package com.vivo.accessibility.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.telecom.Call;
import android.widget.ListView;

import com.vivo.accessibility.call.model.CallMessage;
import com.vivo.accessibility.call.service.CallCaptionService;
import com.vivo.accessibility.call.service.CallDetails;
import com.vivo.accessibility.call.service.InCallServiceImpl;
import com.vivo.accessibility.call.service.NetworkCallDetails;
import com.vivo.accessibility.call.win.ConvListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CallDetailsBuilder;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;

import app.call.PreferenceCallHelper;
import app.util.ThreadPools;
import asr.AsrResult;
import common.CollectionUtils;
import textcheckservice.TextCheckService;

/** Live captions of a phone call, and replies typed or picked in the panel and spoken into the call. */
@RunWith(RobolectricTestRunner.class)
public class CallCaptionTest {
    /**
     * The application Robolectric created; its content resolver is how the tests insert into and
     * count the call tables.
     */
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void agreed() {
        ShadowSettings.setCanDrawOverlays(true);
        CollectionUtils.markAgreed();
        PreferenceCallHelper.setPreference(1, "system_accessibility_agree");
    }

    @Test
    public void aCallsWordsAreCaptionedInThePanelAndSaved() throws Exception {
        // The words set in speech.stub.words are what this test later expects as the caption row
        // and the saved message.
        System.setProperty("speech.stub.words", "hello there");
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        CallCaptionService captions = Robolectric.setupService(CallCaptionService.class);
        // Registering the binder under CallCaptionService's component name makes a bindService to
        // that component receive this same service instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CallCaptionService.class), captions.onBind(new Intent()));
        InCallServiceImpl inCall = Robolectric.setupService(InCallServiceImpl.class);
        // setupService only creates the service, so onBind is called by hand, and idling then runs
        // what the binding posted.
        inCall.onBind(new Intent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Class<?> adapter = Class.forName("android.telecom.InCallAdapter");
        Class<?> telecom = Class.forName("com.android.internal.telecom.IInCallAdapter");
        // android.telecom.Call is built by reflection from a null Phone, the id call-1, an
        // InCallAdapter that wraps a null proxy of IInCallAdapter, this package's name and the int
        // 35 as the last argument.
        Call call = ReflectionHelpers.callConstructor(Call.class, ClassParameter.from(Class.forName("android.telecom.Phone"), null),
                ClassParameter.from(String.class, "call-1"), ClassParameter.from(adapter,
                        ReflectionHelpers.callConstructor(adapter, ClassParameter.from(telecom, ReflectionHelpers.createNullProxy(telecom)))),
                ClassParameter.from(String.class, app.getPackageName()), ClassParameter.from(int.class, 35));
        // The handle tel:5550100 supplies the number later expected in call_phone, and the connect
        // time is 1000.
        shadowOf(call).setDetails(CallDetailsBuilder.newBuilder().setHandle(Uri.parse("tel:5550100")).setConnectTimeMillis(1000L).build());
        // The call is first added to the shadow's call list and then handed to onCallAdded, before
        // its state is moved to ACTIVE and the state change is fired.
        shadowOf(inCall).addCall(call);
        inCall.onCallAdded(call);
        shadowOf(call).setState(Call.STATE_ACTIVE);
        shadowOf(call).triggerStateChanged(Call.STATE_ACTIVE);

        // rows holds the panel adapter's message list; the awaits below poll it for the caption.
        ArrayList<CallMessage> rows = captions.getFloatWindow().convListView.msgAdapter.messages;
        // The caption must first appear as the newest panel row, then be saved once in
        // call_msg_info with msg_type 1, the type these tests see on caption rows; replies are
        // saved with msg_type 2.
        CallTests.await(() -> !rows.isEmpty() && "hello there".equals(rows.get(rows.size() - 1).getMsgContent()));
        CallTests.await(() -> count("call_msg_info", "msg_content = ? AND msg_type = 1", "hello there") == 1);
        // Exactly one call_phone row is made for the number taken from the handle.
        assertEquals(1, count("call_phone", "phone_num = ?", "5550100"));

        // Next on the same service: a WeChat call gets no call_phone row, so its captions go under no call's id.
        NetworkCallDetails wechat = new NetworkCallDetails();
        // A network call with an empty number, passed with the same state value 2 that starts the
        // phone calls in the other tests.
        wechat.type = CallDetails.TYPE_NETWORK_CALL;
        wechat.number = "";
        captions.handleCallState(wechat, 2);
        // A final result is fed straight into the voice callback; the await after it waits until
        // the io pool has no running and no queued task, so any save has finished before the count
        // is read.
        captions.getVoiceCallback().dispatch(1, new AsrResult(1, "{\"text\":\"over the network\",\"is_last\":true}"));
        CallTests.await(() -> ThreadPools.ioTaskPool.getActiveCount() == 0 && ThreadPools.ioTaskPool.getQueue().isEmpty());
        // Zero rows: text recognised during the network call is not saved.
        assertEquals(0, count("call_msg_info", "msg_content = ?", "over the network"));
        // A reply typed during the WeChat call is spoken but not filed under the earlier call.
        TextCheckService checker = TextCheckService.start();
        // The text-check server is started and its URL put in the property before the send, since
        // every sent reply goes through that check first.
        ShadowSystemProperties.override("persist.vivo.accessibility.call.textcheck.url", checker.url());
        ConvListView panel = captions.getFloatWindow().convListView;
        panel.inputEdit.setText("typed on the network");
        panel.findViewById(R.id.btn_send).performClick();
        // The reply appears as the newest panel row right after the click, before the check or the
        // playing has finished.
        CallMessage reply = rows.get(rows.size() - 1);
        assertEquals("typed on the network", reply.getMsgContent());
        // Status 0 with play progress 100 is the outcome these tests wait for once a reply has
        // played.
        CallTests.await(() -> reply.getStatus() == 0 && reply.getPlayProgress() == 100);
        CallTests.await(() -> ThreadPools.ioTaskPool.getActiveCount() == 0 && ThreadPools.ioTaskPool.getQueue().isEmpty());
        // After the io pool drains, no row holds the typed reply, so it was not filed under the
        // earlier phone call.
        assertEquals(0, count("call_msg_info", "msg_content = ?", "typed on the network"));
        checker.stop();
    }

    /** The caption service as the system binds it once a call is attached. */
    private static CallCaptionService attachedCaptions() {
        // Unlike the first test, no in-call service or bindService link is made here; the tests
        // drive this service through handleCallState directly.
        CallCaptionService captions = Robolectric.setupService(CallCaptionService.class);
        captions.onBind(new Intent());
        captions.onCallAttached(2, 0);
        return captions;
    }

    /** A reply passes the text check before it is spoken; a rejected one comes back into the editor. */
    @Test
    public void aTypedReplyPassesTheCheckIsSpokenAndSavedThenAPickedPhraseIsSent() throws Exception {
        TextCheckService checker = TextCheckService.start();
        ShadowSystemProperties.override("persist.vivo.accessibility.call.textcheck.url", checker.url());
        // The server rejects the words in this property, separated by |; stupid is one of them,
        // which the last part of this test depends on.
        System.setProperty(TextCheckService.WORDS_PROPERTY, "stupid|idiot");
        ContentValues phrase = new ContentValues();
        phrase.put("call_msg_content", "Call you back");
        // One common phrase is inserted before the panel opens, so the phrase list later holds
        // exactly one row.
        app.getContentResolver().insert(CallTests.table("call_common_word"), phrase);
        CallCaptionService captions = attachedCaptions();
        CallDetails call = new CallDetails();
        call.callId = 7;
        call.number = "-1";
        call.createTimeMillis = 1000L;
        captions.handleCallState(call, 2);
        ConvListView panel = captions.getFloatWindow().convListView;
        panel.inputEdit.setText("On my way");
        panel.findViewById(R.id.btn_send).performClick();

        // The reply just sent is kept, so its status can be checked again after the rejected send
        // at the end.
        CallMessage reply = panel.msgAdapter.messages.get(panel.msgAdapter.messages.size() - 1);
        assertEquals("On my way", reply.getMsgContent());
        CallTests.await(() -> reply.getStatus() == 0 && reply.getPlayProgress() == 100);
        // The typed reply is saved once with msg_type 2.
        CallTests.await(() -> count("call_msg_info", "msg_content = ? AND msg_type = 2", "On my way") == 1);

        assertTrue(panel.commonWordsBox.isEnabled());
        panel.commonWordsBox.performClick();
        ListView words = panel.popupWindow.wordList;
        // The count is polled because the phrase list may fill after the click has returned.
        CallTests.await(() -> words.getCount() == 1);
        // Tapping row 0 sends that phrase as a reply: it becomes the newest panel message and is
        // saved with msg_type 2, like a typed one.
        words.performItemClick(words.getAdapter().getView(0, null, words), 0, 0);
        assertEquals("Call you back", panel.msgAdapter.messages.get(panel.msgAdapter.messages.size() - 1).getMsgContent());
        CallTests.await(() -> count("call_msg_info", "msg_content = ? AND msg_type = 2", "Call you back") == 1);

        // A rejected text comes back with its word selected and send off; the earlier reply keeps its outcome.
        panel.inputEdit.setText("You stupid thing");
        panel.findViewById(R.id.btn_send).performClick();
        // On rejection the text comes back into the editor, and the await waits until it is there.
        CallTests.await(() -> "You stupid thing".equals(panel.inputEdit.getText().toString()));
        assertFalse(panel.sendButton.isEnabled());
        // The selection starts at 4, where stupid begins in "You stupid thing" (Y, o, u and the
        // space take 0 to 3), and the send button stays disabled.
        assertEquals(4, panel.inputEdit.getSelectionStart());
        // The earlier reply still has status 0, so a rejection changes only the new text.
        assertEquals(0, reply.getStatus());
        checker.stop();
    }

    /** A space typed into the reply editor stays, as the text check ignores whitespace. */
    @Test
    public void aSpaceTypedIntoTheReplyEditorStays() {
        CallCaptionService captions = attachedCaptions();
        ConvListView panel = captions.getFloatWindow().convListView;
        panel.inputEdit.setText("On");
        panel.inputEdit.append(" ");
        // append adds the space after text already in the editor, and the whole text must read "On
        // " with the space kept at its end.
        assertEquals("On ", panel.inputEdit.getText().toString());
    }

    /** A reply of punctuation only is spoken to its end, which frees the player for the next one. */
    @Test
    public void aPunctuationOnlyReplyIsSpokenToItsEnd() throws Exception {
        TextCheckService checker = TextCheckService.start();
        ShadowSystemProperties.override("persist.vivo.accessibility.call.textcheck.url", checker.url());
        CallCaptionService captions = attachedCaptions();
        CallDetails call = new CallDetails();
        call.callId = 7;
        call.number = "-1";
        captions.handleCallState(call, 2);
        ConvListView panel = captions.getFloatWindow().convListView;
        // A reply of punctuation only, with no letters, must still play through to progress 100
        // and status 0.
        panel.inputEdit.setText("?!");
        panel.findViewById(R.id.btn_send).performClick();
        CallMessage reply = panel.msgAdapter.messages.get(panel.msgAdapter.messages.size() - 1);
        assertEquals("?!", reply.getMsgContent());
        CallTests.await(() -> reply.getStatus() == 0 && reply.getPlayProgress() == 100);
        checker.stop();
    }

    /** A WeChat call that follows a phone call ends without touching that call's row. */
    @Test
    public void aWeChatCallEndingAfterAPhoneCallLeavesThatCallsRowAlone() {
        CallCaptionService captions = attachedCaptions();
        CallDetails call = new CallDetails();
        call.callId = 7;
        call.number = "5550100";
        call.createTimeMillis = 1000L;
        captions.handleCallState(call, 2);
        // The phone call's row appears after a background save, so a positive phone id is awaited
        // before the network call starts.
        CallTests.await(() -> captions.getPhoneId() > 0);
        NetworkCallDetails wechat = new NetworkCallDetails();
        wechat.type = CallDetails.TYPE_NETWORK_CALL;
        wechat.number = "";
        captions.handleCallState(wechat, 2);
        // The network call is started and then passed the value 8; after the io pool drains, the
        // phone call's row must still have end_time 0.
        captions.handleCallState(wechat, 8);
        CallTests.await(() -> ThreadPools.ioTaskPool.getActiveCount() == 0 && ThreadPools.ioTaskPool.getQueue().isEmpty());
        assertEquals(1, count("call_phone", "phone_num = ? AND end_time = 0", "5550100"));
    }

    int count(String table, String where, String... args) {
        // CallTests.table gives the Uri for the named table; the cursor is closed by
        // try-with-resources once its row count has been read.
        try (Cursor c = app.getContentResolver().query(CallTests.table(table), null, where, args, null)) {
            return c.getCount();
        }
    }
}
