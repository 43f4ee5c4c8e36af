/*
 * Checks the player's collect control against the score service, with setUp starting the service
 * and signing in first. The player's lifecycle is driven by hand so the collect icon can be
 * captured before the service's state arrives and compared after it. Each toggle is then verified
 * by opening a fresh collected list through collectedCount. A second test opens the list with no
 * type and expects the local shelf's empty view.
 */
package com.vivo.accessibility.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.accessibility.music.activity.MusicCollectActivity;
import com.vivo.accessibility.music.activity.MusicPlayActivity;
import com.vivo.accessibility.music.entity.MusicMsg;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import scoreservice.ScoreService;

/**
 * The player's collect control: signed in, collecting a score puts it on the collected
 * list the service keeps; collecting it again takes it off.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicCollectTest {
    private ScoreService scores;

    @Before
    public void setUp() throws Exception {
        scores = MusicTestSupport.startScores();
        // Sign-in happens before any screen is built, so both the player and the collected list
        // run as this account.
        MusicTestSupport.signIn("reader", "openid", "reader-1", "vivoToken", "token-1");
    }

    @After
    public void tearDown() throws Exception {
        scores.stop();
    }

    @Test
    public void collectPutsTheScoreOnTheCollectedListAndUncollectTakesItOff() throws Exception {
        MusicMsg score = new MusicMsg();
        score.setFileId("twinkle");
        score.setFileName("Twinkle, Twinkle, Little Star");
        score.setFilePath(new File("src/test/resources/scores/twinkle.musicxml").getAbsolutePath());
        // Only create() runs here, so the icon can be captured before the rest of the lifecycle
        // runs.
        ActivityController<MusicPlayActivity> controller = Robolectric.buildActivity(MusicPlayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MusicPlayActivity.class).putExtra("musicScore", score))
                .create();
        MusicPlayActivity player = controller.get();
        // The icon is drawn anew when the service's state arrives; its description offers what a tap does.
        Drawable first = player.collectIcon.getDrawable();
        controller.start().postCreate(null).resume().visible();
        // This is an identity comparison: any new Drawable object counts as the redraw, whatever
        // it shows.
        MusicTestSupport.waitFor(() -> player.collectIcon.getDrawable() != first);
        assertEquals(player.getString(R.string.music_talkback_collect), player.collectIcon.getContentDescription());

        player.findViewById(R.id.view_collect).performClick();
        String uncollect = player.getString(R.string.music_talkback_uncollect);
        // Both waits match the description by its text, not by the icon, and the description flips
        // once the service confirms the collect.
        MusicTestSupport.waitFor(() -> uncollect.contentEquals(player.collectIcon.getContentDescription()));
        assertEquals(uncollect, player.collectIcon.getContentDescription());
        // collectedCount builds a new list screen, so the count comes from what the service keeps,
        // not from the player.
        assertEquals(1, collectedCount());

        player.findViewById(R.id.view_collect).performClick();
        MusicTestSupport.waitFor(() -> !uncollect.contentEquals(player.collectIcon.getContentDescription()));
        assertEquals(player.getString(R.string.music_talkback_collect), player.collectIcon.getContentDescription());
        // After the second tap the list comes back empty, and collectedCount returns 0 through its
        // empty-view branch.
        assertEquals(0, collectedCount());
    }

    @Test
    public void aListOpenedWithoutATypeShowsTheEmptyLocalShelf() throws Exception {
        MusicCollectActivity list = Robolectric.buildActivity(MusicCollectActivity.class).setup().get();
        // Without a "type" extra the screen shows the local shelf, and its title and empty view
        // are checked.
        MusicTestSupport.waitFor(() -> list.emptyView != null);
        assertEquals(list.getString(R.string.music_local), list.toolbar.getTitle().toString());
        assertEquals(View.VISIBLE, list.emptyView.getVisibility());
    }

    /** The rows the collected list shows when it opens; none when it shows its empty view. */
    private int collectedCount() throws InterruptedException {
        MusicCollectActivity list = Robolectric.buildActivity(MusicCollectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MusicCollectActivity.class).putExtra("type", "collect"))
                .setup().get();
        // Waits for either outcome: an adapter when rows were loaded, or the empty view when none
        // were.
        MusicTestSupport.waitFor(() -> list.adapter != null || list.emptyView != null);
        if (list.adapter == null) {
            assertEquals(View.VISIBLE, list.emptyView.getVisibility());
            return 0;
        }
        RecyclerView rows = list.findViewById(R.id.music_list);
        // Measuring and laying out at a fixed 1080 by 2000 makes the RecyclerView bind its rows,
        // so their text can be read.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 2000);
        assertTrue(MusicTestSupport.text(rows).contains("Twinkle, Twinkle, Little Star"));
        // The count is the adapter's list size, not the number of rows laid out.
        return list.adapter.musicList.size();
    }
}
