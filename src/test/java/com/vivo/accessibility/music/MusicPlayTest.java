package com.vivo.accessibility.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.vivo.accessibility.music.activity.MusicPlayActivity;
import com.vivo.accessibility.music.entity.MusicMsg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;

/**
 * J26: a chosen score opens in the player: its measures are parsed for the page, the page's state
 * shows in the controls, and the controls drive the page.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicPlayTest {
    @Test
    public void scoreOpensAndControlsDriveThePage() throws Exception {
        MusicMsg score = new MusicMsg();
        score.setFileName("Twinkle, Twinkle, Little Star");
        score.setFilePath(new File("src/test/resources/scores/twinkle.musicxml").getAbsolutePath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicPlayActivity.class)
                .putExtra("musicScore", score);
        MusicPlayActivity player = Robolectric.buildActivity(MusicPlayActivity.class, intent).setup().get();
        ShadowWebView page = shadowOf(player.webView);
        assertEquals(MusicPlayActivity.SCORE_PAGE, page.getLastLoadedUrl());

        MusicTestSupport.waitFor(() -> !player.measureList.isEmpty());
        assertFalse(player.measureList.isEmpty());
        assertTrue(player.new ScoreBridge().getMeasures().contains("\"step\""));

        // The page reports where it is; the controls show it.
        player.new ScoreBridge().onState("{\"totalPage\":2,\"currentPage\":1,\"speed\":1.0,"
                + "\"playStatus\":false,\"totalMeasure\":12,\"currentMeasure\":1}");
        MusicTestSupport.waitFor(() -> player.playState != null);
        assertEquals(player.getString(R.string.music_page_info, 1, 2),
                player.<TextView>findViewById(R.id.tv_page_num).getText().toString());

        player.findViewById(R.id.cb_play_pause).performClick();
        assertEquals("javascript:play(\"true\")", page.getLastEvaluatedJavascript());
        player.findViewById(R.id.page_next).performClick();
        assertEquals("javascript:changeNextPage(null)", page.getLastEvaluatedJavascript());
    }
}
