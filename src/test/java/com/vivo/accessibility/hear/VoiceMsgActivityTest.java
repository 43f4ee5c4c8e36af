/*
 * Drives the conversation activity under Robolectric, launched through its launcher intent. setUp
 * marks the privacy statement agreed and grants the microphone permission. Recognised words are
 * fed to the speech engine through a system property, and stored bubbles are checked in the
 * message content provider by polling with HearTestSupport. The tests also cover speech playback,
 * menu navigation, the privacy dialog, recorder failure, audio focus, permission requests on
 * resume and the pull-to-refresh layout. The controller field links launch() to tearDown(), so any
 * launched activity is closed after its test.
 */
package com.vivo.accessibility.hear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.vivo.accessibility.hear.activity.AccessibilitySettingsActivity;
import com.vivo.accessibility.hear.activity.ChatSearchActivity;
import com.vivo.accessibility.hear.activity.VoiceMsgActivity;
import com.vivo.accessibility.hear.entity.HearMessage;
import com.vivo.accessibility.hear.ui.VoiceMsgRecyclerAdapter;
import com.vivo.accessibility.lib.view.VSwipeRefreshLayout;
import com.vivo.speechsdk.asr.api.ASREngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.hear.dialog.AppConstants;
import app.util.SharedPrefsUtils;
import common.CollectionUtils;

/** The conversation screen, from its launcher entry, with speech heard and text spoken. */
@RunWith(RobolectricTestRunner.class)
public class VoiceMsgActivityTest {
    /**
     * new Intent(LAUNCHER) copies this template at each use, so setClass or setPackage never
     * change the shared instance.
     */
    private static final Intent LAUNCHER = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

    @Before
    public void setUp() {
        // Each test has its own application; the preferences helper keeps the first one it saw.
        SharedPrefsUtils.appContext = RuntimeEnvironment.getApplication();
        // Agreement is marked for every test; the privacy test writes its own preference
        // afterwards to undo it.
        CollectionUtils.markAgreed();
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    /**
     * The field stays null when a test never launches the activity, which tearDown checks for.
     */
    private ActivityController<VoiceMsgActivity> controller;

    @After
    public void tearDown() {
        // Clearing the words property keeps one test's phrases from reaching the engine in the
        // next test.
        System.clearProperty(ASREngine.WORDS_PROPERTY);
        // Closing the screen stops its recorder thread, which would otherwise keep reading.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private VoiceMsgActivity launch() {
        // setClass keeps the main action and launcher category, so the activity starts from a
        // launcher-style intent.
        Intent intent = new Intent(LAUNCHER).setClass(RuntimeEnvironment.getApplication(), VoiceMsgActivity.class);
        controller = Robolectric.buildActivity(VoiceMsgActivity.class, intent).setup();
        return controller.get();
    }

    @Test
    public void theLauncherListsTheConversationScreen() {
        List<ResolveInfo> entries = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(new Intent(LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName()), 0);
        boolean listed = false;
        for (ResolveInfo entry : entries) {
            // The |= keeps listed true once any entry names the activity.
            listed |= VoiceMsgActivity.class.getName().equals(entry.activityInfo.name);
        }
        assertTrue(listed);
        VoiceMsgActivity activity = launch();
        assertFalse(activity.isFinishing());
        assertNotNull(activity.voiceController);
    }

    @Test
    public void spokenWordsBecomeABubbleKeptInMsgInfo() {
        System.setProperty(ASREngine.WORDS_PROPERTY, "where is the station");
        VoiceMsgActivity activity = launch();
        // With the statement agreed and the microphone allowed, the screen listens as it opens.
        assertTrue(activity.listening);
        // The check polls until exactly one row with type 1 and this text exists, since
        // recognition and storage finish off the test thread.
        assertTrue(HearTestSupport.await(() -> HearTestSupport.count(AppConstants.ModelUris.MESSAGE_URI,
                "msg_content = ? and msg_type = 1", "where is the station") == 1));
        // The newest bubble is the last item in the adapter's list.
        HearMessage bubble = activity.msgAdapter.messages.get(activity.msgAdapter.messages.size() - 1);
        assertEquals("where is the station", bubble.getMsgContent());
        assertEquals(1, bubble.getMsgType());
    }

    @Test
    public void typedTextIsSpokenAndKept() {
        VoiceMsgActivity activity = launch();
        activity.switchMode(VoiceMsgActivity.MODE_SPEAK);
        activity.editView.editText.setText("good morning");
        // Clicking clearButton submits the typed text: afterwards a type-2 row exists and the
        // field is empty.
        activity.editView.clearButton.performClick();
        assertTrue(HearTestSupport.await(() -> HearTestSupport.count(AppConstants.ModelUris.MESSAGE_URI,
                "msg_content = ? and msg_type = 2", "good morning") == 1));
        // The new bubble plays at once through the speech synthesiser.
        assertTrue(HearTestSupport.await(() -> activity.ttsPlayer != null && activity.ttsPlayer.isSpeaking()));
        assertEquals("", activity.editView.editText.getText().toString());
    }

    @Test
    public void aTappedBubbleSpeaksItsOwnTextWhenItsRowIsReboundFirst() {
        VoiceMsgActivity activity = launch();
        activity.switchMode(VoiceMsgActivity.MODE_SPEAK);
        // The holder for view type 2 is built directly from the adapter, so no scroll or layout is
        // needed to get a row.
        VoiceMsgRecyclerAdapter.TtsMsgViewHolder holder = (VoiceMsgRecyclerAdapter.TtsMsgViewHolder)
                activity.msgAdapter.onCreateViewHolder(activity.recyclerView, 2);
        holder.contentView.setText("good morning to you all");
        activity.msgAdapter.playMessage(holder, 7L);
        // Rebinding puts a two-character text into the same view right after the tap, before
        // speech is checked.
        holder.contentView.setText("ok");
        assertTrue(HearTestSupport.await(() -> activity.ttsPlayer.isSpeaking()));
        // 200 ms a character: "ok" would be over within a second, the tapped text is not.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.ttsPlayer.isSpeaking());
    }

    @Test
    public void theToolbarAndMorePopupLeadToSettingsAndSearch() {
        VoiceMsgActivity activity = launch();
        // settingsMenuId is the toolbar entry that opens the settings screen.
        activity.findViewById(activity.settingsMenuId).performClick();
        assertEquals(new ComponentName(activity, AccessibilitySettingsActivity.class),
                shadowOf(activity).getNextStartedActivity().getComponent());
        activity.showMorePopup();
        // Item 0 of the more popup opens the search screen.
        activity.morePopup.performItemClick(0);
        assertEquals(new ComponentName(activity, ChatSearchActivity.class),
                shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void withoutAgreementThePrivacyStatementShowsAndNothingListens() {
        // Writing false here, before launch, undoes the agreement marked in setUp.
        SharedPrefsUtils.commitBooleanPreference(Boolean.FALSE, "sp_privacy_dia");
        VoiceMsgActivity activity = launch();
        assertNotNull(activity.privacyDialog);
        // A voice-button tap while the statement is unagreed does not start listening.
        activity.handleVoiceButtonClick();
        assertFalse(activity.listening);
    }

    @Test
    public void aFailingRecorderEndsListeningWithItsTipAndATapListensAgain() {
        // Two phrases are queued for the engine; after the retry the second phrase is expected to
        // be stored.
        System.setProperty(ASREngine.WORDS_PROPERTY, "good morning to you|see you");
        AtomicBoolean failed = new AtomicBoolean();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // getAndSet makes only the very first read throw; every later read reports a full
                // buffer.
                if (!failed.getAndSet(true)) {
                    throw new IllegalStateException("microphone unavailable");
                }
                return size;
            }
        });
        VoiceMsgActivity activity = launch();
        // The first read fails: a recorder error ends listening, it does not start over.
        assertTrue(HearTestSupport.await(() -> !activity.listening));
        assertEquals(activity.getString(R.string.hear_other_record_tip),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());
        // A tap after the failure starts listening again, and this time the phrase reaches
        // storage.
        activity.handleVoiceButtonClick();
        assertTrue(HearTestSupport.await(() -> HearTestSupport.count(AppConstants.ModelUris.MESSAGE_URI,
                "msg_content = ? and msg_type = 1", "see you") == 1));
    }

    @Test
    public void anotherAppTakingAudioFocusStopsListening() {
        VoiceMsgActivity activity = launch();
        assertTrue(activity.listening);
        // AUDIOFOCUS_LOSS is delivered to the listener directly, as if another app had taken
        // focus.
        activity.focusListener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(activity.listening);
    }

    @Test
    public void stoppingListeningGivesAudioFocusBack() {
        VoiceMsgActivity activity = launch();
        assertTrue(activity.listening);
        activity.handleVoiceButtonClick();
        assertFalse(activity.listening);
        // The listener passed back on abandon must be the same object that requested focus.
        assertSame(activity.focusListener,
                shadowOf(activity.getAudioController().audioManager).getLastAbandonedAudioFocusListener());
    }

    @Test
    public void aDeniedMicrophoneIsNotAskedForAgainOnResume() {
        // Denying the permission before launch makes the activity ask for it during setup.
        shadowOf((Application) RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        VoiceMsgActivity activity = launch();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(asked);
        controller.pause().resume();
        // The same request object after pause and resume means no second request was made.
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());
        assertFalse(activity.listening);
    }

    @Test
    public void aPulledListKeepsItsRefreshHeadAlongThroughARelayout() {
        VSwipeRefreshLayout refresh = launch().refreshAnchor;
        long now = SystemClock.uptimeMillis();
        // A down at y 10, then moves to 200 and 400, pull the content downward by a large
        // distance.
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50f, 10f, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 50f, 200f, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 50f, 400f, 0));
        assertTrue(refresh.contentView.getTop() > 0);
        // A relayout with 100 ms of looper time must not snap the pulled content back.
        refresh.requestLayout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(refresh.contentView.getTop() > 0);
        // The refresh head must move with the content, so their tops match.
        assertEquals(refresh.contentView.getTop(), refresh.refreshHead.getTop());
    }
}
