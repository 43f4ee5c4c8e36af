/*
 * Opens the score player under Robolectric with a MusicXML score from the test resources, passed
 * as an intent extra. The player loads a fixed page URL into its WebView and fills measureList in
 * the background, which MusicTestSupport.waitFor polls for. ScoreBridge.onState feeds the page's
 * JSON state into the controls, and the controls answer with javascript: calls that the WebView
 * shadow records. Voice commands arrive through the speech engine's words property or through
 * stubListener.dispatch. Two tests wrap their steps in try/finally so shared system properties and
 * static fields are reset.
 */
package com.vivo.accessibility.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import com.torviria.widget.dialog.VDialog;
import com.vivo.accessibility.music.activity.MusicPlayActivity;
import com.vivo.accessibility.music.entity.MusicMsg;
import com.vivo.speechsdk.asr.api.ASREngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.music.pagedialog.MusicDialogUtil;
import asr.AsrResult;

/**
 * A chosen score opens in the player: its measures are parsed for the page, the page's state
 * shows in the controls, and the controls drive the page.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicPlayTest {
    @Test
    public void scoreOpensAndControlsDriveThePage() throws Exception {
        MusicMsg score = new MusicMsg();
        score.setFileName("Twinkle, Twinkle, Little Star");
        // An absolute path lets the player open the score no matter what the test's working
        // directory is.
        score.setFilePath(new File("src/test/resources/scores/twinkle.musicxml").getAbsolutePath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicPlayActivity.class)
                .putExtra("musicScore", score);
        ActivityController<MusicPlayActivity> controller = Robolectric.buildActivity(MusicPlayActivity.class, intent).setup();
        MusicPlayActivity player = controller.get();
        ShadowWebView page = shadowOf(player.webView);
        // The shadow records the URL last loaded, which must be the player's fixed score page.
        assertEquals(MusicPlayActivity.SCORE_PAGE, page.getLastLoadedUrl());

        MusicTestSupport.waitFor(() -> !player.measureList.isEmpty());
        assertFalse(player.measureList.isEmpty());
        // The measures the bridge hands to the page come out as JSON with note "step" fields.
        assertTrue(player.new ScoreBridge().getMeasures().contains("\"step\""));

        // The page reports where it is; the controls show it.
        player.new ScoreBridge().onState("{\"totalPage\":2,\"currentPage\":1,\"speed\":1.0,"
                + "\"playStatus\":false,\"totalMeasure\":12,\"currentMeasure\":1}");
        MusicTestSupport.waitFor(() -> player.playState != null);
        // The page label is formatted from currentPage and totalPage.
        assertEquals(player.getString(R.string.music_page_info, 1, 2),
                player.<TextView>findViewById(R.id.tv_page_num).getText().toString());

        player.findViewById(R.id.cb_play_pause).performClick();
        // Playback was reported stopped, so the toggle sends play("true").
        assertEquals("javascript:play(\"true\")", page.getLastEvaluatedJavascript());
        player.findViewById(R.id.page_next).performClick();
        assertEquals("javascript:changeNextPage(null)", page.getLastEvaluatedJavascript());

        // A spoken "next measure" at measure 1 goes to measure 2, once. The page (score.js)
        // answers getCursorPosition with its cursor and moves it on setMeasureAndNoteIndex.
        int[] cursor = {0};
        // The replacement WebView plays the part of score.js: it stores each
        // setMeasureAndNoteIndex target and answers getCursorPosition with it.
        player.webView = new WebView(player) {
            @Override
            public void evaluateJavascript(String script, ValueCallback<String> callback) {
                Matcher move = Pattern.compile("setMeasureAndNoteIndex\\(\"(\\d+)\"").matcher(script);
                if (move.find()) {
                    // The captured number is 1-based while the cursor is 0-based: "2" stores 1.
                    cursor[0] = Integer.parseInt(move.group(1)) - 1;
                } else if (script.contains("getCursorPosition")) {
                    callback.onReceiveValue("{\"measureIndex\":" + cursor[0] + ",\"noteIndex\":0}");
                }
            }
        };
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        System.setProperty(ASREngine.WORDS_PROPERTY, player.getString(R.string.music_control_command_next_track));
        try {
            player.findViewById(R.id.ic_voice).performClick();
            // Up to 50 rounds of 100 ms looper time plus a 10 ms real sleep give the recogniser
            // thread time; the loop stops as soon as the cursor moves.
            for (int i = 0; i < 50 && cursor[0] == 0; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(10);
            }
            // 1 means the cursor moved from measure 1 to measure 2 exactly once.
            assertEquals(1, cursor[0]);
        } finally {
            System.clearProperty(ASREngine.WORDS_PROPERTY);
            // Closing the screen stops its recogniser's thread.
            controller.pause().stop().destroy();
        }
    }

    /** A microphone that fails while a command is awaited is told as a recognition error. */
    @Test
    public void aFailingRecorderIsToldAsARecognitionError() throws Exception {
        MusicMsg score = new MusicMsg();
        score.setFilePath(new File("src/test/resources/scores/twinkle.musicxml").getAbsolutePath());
        ActivityController<MusicPlayActivity> controller = Robolectric.buildActivity(MusicPlayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MusicPlayActivity.class).putExtra("musicScore", score)).setup();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Every read throws, so the awaited command can only end in an error.
                throw new IllegalStateException("microphone unavailable");
            }
        });
        System.setProperty(ASREngine.WORDS_PROPERTY, "louder please");
        try {
            controller.get().findViewById(R.id.ic_voice).performClick();
            // Waiting for any toast lets the recogniser thread report the error before the text is
            // compared.
            MusicTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
            assertEquals(controller.get().getString(R.string.music_control_recognize_err),
                    ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());
        } finally {
            System.clearProperty(ASREngine.WORDS_PROPERTY);
            controller.pause().stop().destroy();
        }
    }

    /** A speed picked in the dialog and a spoken loop over measures 1 to 12 reach the page. */
    @Test
    public void pickedSpeedAndSpokenLoopReachThePage() throws Exception {
        MusicMsg score = new MusicMsg();
        score.setFilePath(new File("src/test/resources/scores/twinkle.musicxml").getAbsolutePath());
        MusicPlayActivity player = Robolectric.buildActivity(MusicPlayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MusicPlayActivity.class).putExtra("musicScore", score)).setup().get();
        ShadowWebView page = shadowOf(player.webView);
        MusicTestSupport.waitFor(() -> !player.measureList.isEmpty());
        try {
            player.findViewById(R.id.tv_multi_speed).performClick();
            VDialog dialog = (VDialog) ShadowDialog.getLatestDialog();
            // Item 0 in the speed list is expected to send 0.5 to the page.
            dialog.getListView().performItemClick(null, 0, 0);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("javascript:changeSpeed(\"0.5\")", page.getLastEvaluatedJavascript());
            assertEquals(player.getResources().getQuantityString(R.plurals.music_set_play_speed_toast, 0, "0.5"),
                    ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());
        } finally {
            // The picked speed lives in a static field that outlives this player, so it is set
            // back to index 2 here.
            MusicDialogUtil.speedIndex = 2;
        }

        player.new ScoreBridge().onState("{\"totalPage\":2,\"currentPage\":1,\"speed\":1.0,"
                + "\"playStatus\":false,\"totalMeasure\":12,\"currentMeasure\":1}");
        MusicTestSupport.waitFor(() -> player.playState != null);
        AsrResult spoken = new AsrResult();
        spoken.text = player.getString(R.string.music_control_command_recycler_full, "1", "12");
        // The recognised text goes straight to the listener, with no microphone or engine
        // involved.
        player.stubListener.dispatch(1, spoken);
        shadowOf(Looper.getMainLooper()).idle();
        // The spoken range 1 to 12 reaches the page as setLoopRegion("1","12","0").
        assertEquals("javascript:setLoopRegion(\"1\",\"12\",\"0\")", page.getLastEvaluatedJavascript());
    }
}
