/*
 * Checks the Find tab of the music home against the score service, which setUp starts for each
 * test. The tests build MusicMainActivity and wait on the adapter of its RecyclerView. The paging
 * test restarts the service on a folder of 40 generated scores. It then removes the network and
 * stops the service to make the next load fail, restores both, and retries.
 */
package com.vivo.accessibility.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.accessibility.music.activity.MusicMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import scoreservice.ScoreService;

/**
 * The music home opens on Find, which lists the scores the score service holds.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicHomeTest {
    private ScoreService scores;

    @Before
    public void setUp() throws Exception {
        scores = MusicTestSupport.startScores();
    }

    @After
    public void tearDown() throws Exception {
        scores.stop();
    }

    @Test
    public void homeOpensOnFindListingTheServiceScores() throws Exception {
        MusicMainActivity home = Robolectric.buildActivity(MusicMainActivity.class).setup().get();
        RecyclerView list = home.findViewById(R.id.pop_music_rv);
        // The service's default folder yields three scores, so the wait ends once all three are in
        // the adapter.
        MusicTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);

        assertEquals(3, list.getAdapter().getItemCount());
        list.measure(0, 0);
        // Laying out at 1080 by 2000 binds the rows so their text can be collected.
        list.layout(0, 0, 1080, 2000);
        String shown = MusicTestSupport.text(list);
        assertTrue(shown, shown.contains("Ode to Joy"));
        assertTrue(shown, shown.contains("Twinkle, Twinkle, Little Star"));
        assertEquals(home.getString(R.string.music_app_name), home.toolbar.getTitle().toString());
    }

    @Test
    public void retryingAfterAFailedLoadMoreListsTheFirstPageOnce() throws Exception {
        // 40 scores: the first page holds 30, so pulling past its end asks for more.
        File folder = MusicTestSupport.etudes(40);
        // The default service is replaced with one serving the 40-score folder.
        scores.stop();
        scores = MusicTestSupport.startScores(folder);
        MusicMainActivity home = Robolectric.buildActivity(MusicMainActivity.class).setup().get();
        RecyclerView list = home.findViewById(R.id.pop_music_rv);
        MusicTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 30);

        // The connection drops: the next page fails and the retry button shows.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept so it can be restored for the retry.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        scores.stop();
        // With the network gone and the service stopped, this load fails and the error layout with
        // its retry button shows.
        home.findFragment.onLoadMore();
        View retry = home.findFragment.retryButton;
        MusicTestSupport.waitFor(() -> home.findFragment.errorLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, retry.getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        scores = MusicTestSupport.startScores(folder);
        // The network is back and a new service serves the same folder before the retry is tapped.
        retry.performClick();
        MusicTestSupport.waitFor(() -> home.findFragment.refreshLayout.getVisibility() == View.VISIBLE);
        // The count is 30, not 60: after the retry the list holds the first page once instead of
        // adding it to the 30 already shown.
        assertEquals(30, home.findFragment.musicList.size());
        assertEquals(30, list.getAdapter().getItemCount());
    }
}
