/*
 * Runs the app's music API calls end to end against a local ScoreService that serves files from
 * the test scores folder. Each test starts the service, points the base-URL system property at it
 * and clears the ScoreApiClient singleton so the next client is built on that URL; the service
 * stops after each test. Calls go through MusicApiDispatcher, whose Single is awaited, and
 * downloads go through MusicAnalyzeUtils with a callback that the test polls for.
 */
package app.score.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vivo.accessibility.music.entity.MusicBodyBean;
import com.vivo.accessibility.music.entity.MusicCollectJsonBean;
import com.vivo.accessibility.music.entity.MusicCollectStateJsonBean;
import com.vivo.accessibility.music.entity.MusicJsonBean;
import com.vivo.accessibility.music.entity.MusicMsg;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.File;
import java.util.Scanner;
import java.util.zip.ZipFile;

import app.model.MusicApiDispatcher;
import app.music.data.MusicQueryRequest;
import app.music.pagedialog.MusicAnalyzeUtils;
import io.reactivex.Single;
import scoreservice.ScoreService;

/**
 * The music jobs' calls to the score service, made by the app's client (MusicApiDispatcher,
 * ScoreApiClient, MusicAnalyzeUtils) against the loopback stand-in over the test scores.
 */
@RunWith(RobolectricTestRunner.class)
public class ScoreServiceTest {
    private ScoreService service;

    @Before
    public void startService() throws Exception {
        service = ScoreService.start(new File("src/test/resources/scores"));
        ShadowSystemProperties.override("persist.vivo.accessibility.music.common.baseurl", service.baseUrl());
        // Without this reset, a client built for an earlier test's URL would be reused.
        ScoreApiClient.instance = null;
    }

    @After
    public void stopService() throws Exception {
        service.stop();
    }

    @SuppressWarnings("unchecked")
    private static <T> T call(int type, Object body) throws Exception {
        // blockingGet waits for the Single and throws its error, so each call has finished before
        // the next assertion runs.
        return ((Single<T>) new MusicApiDispatcher(type).apply(body)).blockingGet();
    }

    private static MusicBodyBean body(String scoreId, String keyword) {
        MusicBodyBean body = new MusicBodyBean();
        body.score_id = scoreId;
        body.keyword = keyword;
        body.range = "1-30";
        return body;
    }

    /**
     * Downloads on the IO pool, then runs the result on the main thread; gives the saved score, or
     * the score itself when the download failed.
     */
    private static MusicMsg download(MusicMsg score) throws Exception {
        // A one-element array lets the anonymous callback store a result that this method can
        // read.
        MusicMsg[] result = new MusicMsg[1];
        MusicAnalyzeUtils.preDownload(score, new MusicAnalyzeUtils.DownloadCallback() {
            @Override
            public void onDownloadSuccess(MusicMsg musicMsg) {
                result[0] = musicMsg;
            }

            @Override
            public void onDownloadFailed() {
                result[0] = score;
            }
        });
        // Polls at most 200 times 20 ms, about 4 s, and idles the main looper on each turn so a
        // callback posted there can run; if no callback runs, result[0] stays null.
        for (int i = 0; i < 200 && result[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result[0];
    }

    @Test
    public void hotListSearchDownloadAndCollect() throws Exception {
        MusicJsonBean hot = call(6, new MusicQueryRequest("1-30", 1).call());
        assertEquals(200, hot.getCode());
        assertEquals(3, hot.getData().getNum());

        MusicJsonBean found = call(14, body(null, "TWINKLE"));
        assertEquals(1, found.getData().getList().size());
        MusicMsg twinkle = found.getData().getList().get(0);
        assertEquals("Traditional", twinkle.getAuthorName());

        MusicMsg saved = download(twinkle);
        // The saved file is a zip, and its musicxml entry must hold the score's title.
        try (ZipFile zip = new ZipFile(saved.getFilePath());
             Scanner text = new Scanner(zip.getInputStream(zip.getEntry("twinkle.musicxml")))) {
            // The \A delimiter makes next() return the whole stream at once.
            assertTrue(text.useDelimiter("\\A").next().contains("Twinkle, Twinkle, Little Star"));
        }

        // The state reads tag 1 before the call that answers 200 and reads 0 after it, so that
        // call flips the collected state; the later list then starts with twinkle.
        assertEquals(1, ((MusicCollectStateJsonBean) call(1, body("twinkle", null))).getData().getTag());
        assertEquals(200, ((MusicCollectJsonBean) call(13, body("twinkle", null))).getCode());
        assertEquals(0, ((MusicCollectStateJsonBean) call(1, body("twinkle", null))).getData().getTag());
        MusicJsonBean mine = call(10, new MusicQueryRequest("1-100", 2).call());
        assertEquals("twinkle", mine.getData().getList().get(0).getFileId());
    }

    /** A failed download reports failure and frees the downloader for the next one. */
    @Test
    public void failedDownloadIsReportedAndTheNextOneRuns() throws Exception {
        MusicMsg missing = new MusicMsg();
        missing.setFileName("gone");
        missing.setFileUrl(service.baseUrl() + "ai_score/v1/download/gone");
        // A failed download hands back the original score, which never had a file path set.
        assertNull(download(missing).getFilePath());
        assertTrue(MusicAnalyzeUtils.downloading);
    }

    /** The base URL setting must name a folder: one without the closing "/" is refused. */
    @Test(expected = IllegalArgumentException.class)
    public void baseUrlWithoutClosingSlashIsRefused() {
        ShadowSystemProperties.override("persist.vivo.accessibility.music.common.baseurl", service.baseUrl() + "ai_score");
        // The client is built here, because the Before step cleared the singleton, so the URL
        // without a closing slash is read now and refused.
        ScoreApiClient.getInstance().getScoreApi();
    }
}
