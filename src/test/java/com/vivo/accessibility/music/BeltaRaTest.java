/*
 * Drives the AI recogniser from start to finish under Robolectric. Preparing and starting
 * BeltaRaHolder launches the capture service and the float panel. Two taps on the panel's convert
 * control bracket four chunks of synthetic PCM sent through the holder's socket manager. The
 * success tip gates the checks on BeltaRaRepositoryActivity, whose score row is read through its
 * content description and edited through its rename dialog.
 */
package com.vivo.accessibility.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.accessibility.music.activity.BeltaRaRepositoryActivity;
import com.vivo.accessibility.music.business.aimusicxml.CaptureRecognizerVoiceService;
import com.vivo.accessibility.music.ui.BeltaRaXmlFloatPanelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import app.util.SharedPrefsUtils;
import beltara.socket.BeltaRaHolder;
import beltara.socket.RecognizerState;
import scoreservice.ScoreService;

/**
 * The AI recogniser streams the played music to the score service's socket (its
 * stand-in on loopback) and the converted score reaches the AI score repository.
 */
@RunWith(RobolectricTestRunner.class)
public class BeltaRaTest {
    private ScoreService scores;

    @Before
    public void startScoreService() throws Exception {
        scores = MusicTestSupport.startScores();
    }

    @After
    public void stopScoreService() throws Exception {
        // BeltaRaHolder keeps its window in static state that outlives the test instance, so it is
        // closed before the score service stops and the next test starts with no window attached.
        BeltaRaHolder.closeFloatWindow();
        scores.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times, running posted main-looper work and sleeping 20 ms between
        // checks, so a condition that never holds gives up after about ten seconds of sleep plus
        // looper time.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // The final check turns a timeout into an assertion failure rather than letting the test
        // pass silently.
        assertTrue(done.getAsBoolean());
    }

    /** Half a second of a 440 Hz tone, 16 kHz mono 16-bit: what the capture loop reads from playback. */
    private static byte[] tone() {
        byte[] pcm = new byte[16000];
        for (int i = 0; i < 8000; i++) {
            // Amplitude 8000 stays well inside the 16-bit range of ±32767; at i = 10 the angle is
            // 2π·440·10/16000 ≈ 1.73 rad, which gives about 7900.
            short sample = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / 16000.0));
            // Samples are stored little-endian, low byte first, and the arithmetic shift keeps a
            // negative sample's sign in the high byte.
            pcm[2 * i] = (byte) sample;
            pcm[2 * i + 1] = (byte) (sample >> 8);
        }
        return pcm;
    }

    @Test
    public void playedMusicIsConvertedAndListedInTheRepository() throws Exception {
        // On mobile data (Robolectric's network) the user has let conversions use it.
        SharedPrefsUtils.putPreferenceToFile(true, "com.vivo.accessibility_preferences_music", "MUSIC_SP_KEY_MOBILE_NETWORK");
        // The callback ignores whether the panel was shown and returns Kotlin's Unit, because the
        // Kotlin function type needs a value.
        BeltaRaHolder.prepareBeltaRa(shown -> kotlin.Unit.INSTANCE);
        BeltaRaHolder.startRecognition(RuntimeEnvironment.getApplication(), new Intent());
        // Robolectric records started services instead of running them, and the next recorded one
        // must be the capture service.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(CaptureRecognizerVoiceService.class.getName(), service.getComponent().getClassName());
        assertTrue(BeltaRaHolder.floatAttached);

        BeltaRaXmlFloatPanelView panel = BeltaRaHolder.floatWindowManager.getBeltaRaXmlFloatPanelView();
        panel.textViewConvert.performClick();
        // Audio is sent only after the socket manager reports StoppedState following the first
        // tap.
        await(() -> BeltaRaHolder.webSocketManager.getState() == RecognizerState.StoppedState.INSTANCE);
        // Four half-second chunks make two seconds of tone, 64000 bytes in all.
        for (int i = 0; i < 4; i++) {
            BeltaRaHolder.webSocketManager.send(tone());
        }
        // The second tap ends the conversion, and the next wait compares the panel's tip with the
        // success text.
        panel.textViewConvert.performClick();
        String done = RuntimeEnvironment.getApplication().getString(R.string.music_aimusicxml_tip_convert_success);
        await(() -> done.contentEquals(panel.textViewTips.getText()));

        BeltaRaRepositoryActivity repository = Robolectric.buildActivity(BeltaRaRepositoryActivity.class).setup().get();
        RecyclerView list = repository.findViewById(R.id.ai_music_repository_recyclerview);
        // The list must be visible and hold more than one item before its rows are inspected.
        await(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() > 1);
        // The rows show above the bottom bar.
        await(() -> list.getChildCount() > 1);
        // The score's row reads its title and its empty author (an AI score has none).
        View modify = list.findViewById(R.id.iamgeview_aimusicxml_repository_modify);
        // The modify icon's parent is the row whose content description carries the title and the
        // author.
        View row = (View) modify.getParent();
        assertEquals(repository.getString(R.string.music_score_content_describe, "AI score", ""), row.getContentDescription());

        // Renaming it: the dialog counts the empty author, and the new names reach the list.
        modify.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The counter shows the author's current length over 20, and the empty author gives 0.
        assertEquals("0/20", ((TextView) dialog.findViewById(R.id.music_score_author_text_size)).getText().toString());
        ((EditText) dialog.findViewById(R.id.music_score_name_edit)).setText("Spring");
        ((EditText) dialog.findViewById(R.id.music_score_author_edit)).setText("Me");
        // Confirming saves both fields, and the list refreshes later, so the next wait finds the
        // row again on every check.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String renamed = repository.getString(R.string.music_score_content_describe, "Spring", "Me");
        // The child count guard keeps findViewById from running on an empty list, where it would
        // give null and throw inside the condition.
        await(() -> list.getChildCount() > 0 && renamed.contentEquals(((View) list.findViewById(R.id.iamgeview_aimusicxml_repository_modify).getParent()).getContentDescription()));
    }

    @Test
    public void repositoryWithoutAiScoresShowsItsEmptyView() throws Exception {
        BeltaRaRepositoryActivity repository = Robolectric.buildActivity(BeltaRaRepositoryActivity.class).setup().get();
        // With no AI score converted in this test, the repository must switch to its empty layout.
        await(() -> repository.findViewById(R.id.noContentLayout).getVisibility() == View.VISIBLE);
    }
}
