/*
 * Drives the search screen under Robolectric against a local score service that is started fresh
 * before each test and stopped after it. Typing a word and sending the IME search action starts a
 * query whose results are posted back to the main looper. Each test therefore polls with
 * MusicTestSupport.waitFor, then measures and lays out the RecyclerView by hand so its rows exist
 * before they are read. The tests cover matching by name, loading the next page past the first
 * hundred on scroll, and highlightText returning when the keyword is empty.
 */
package com.vivo.accessibility.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torviria.widget.search.VSearchView2;
import com.vivo.accessibility.music.activity.MusicSearchActivity;
import com.vivo.accessibility.music.entity.MusicMsg;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import scoreservice.ScoreService;

/**
 * A word typed into the search box finds the service's scores whose name holds it.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicSearchTest {
    /**
     * One test replaces this service, so tearDown stops whichever one is current at the end.
     */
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
    public void searchFindsScoresByName() throws Exception {
        MusicSearchActivity search = Robolectric.buildActivity(MusicSearchActivity.class).setup().get();
        EditText edit = search.<VSearchView2>findViewById(R.id.file_search_view).getSearchEdit();
        edit.setText("twinkle");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        RecyclerView results = search.findViewById(R.id.search_result);
        // Results arrive asynchronously, and the adapter can still be null until the first
        // response is bound, hence the null check before the count.
        MusicTestSupport.waitFor(() -> results.getAdapter() != null && results.getAdapter().getItemCount() > 0);
        // Robolectric runs no layout pass by itself; measuring and laying out at 1080x2000 makes
        // the RecyclerView create its child rows, and without them text() would read nothing.
        results.measure(0, 0);
        results.layout(0, 0, 1080, 2000);
        String shown = MusicTestSupport.text(results);
        assertTrue(shown, shown.contains("Twinkle, Twinkle, Little Star"));
        // A score whose name lacks the word must be absent from the shown text, not merely listed
        // lower.
        assertTrue(shown, !shown.contains("Ode to Joy"));
    }

    @Test
    public void scrollingToTheEndOfAConfirmedSearchLoadsTheRowsAfterTheFirstHundred() throws Exception {
        // 120 scores whose names hold "etude"; a confirmed search asks for the first 100.
        scores.stop();
        // A new service is started over 120 generated etudes; startScores also clears the shared
        // client and repoints the base URLs, so the screen reaches this service's port.
        scores = MusicTestSupport.startScores(MusicTestSupport.etudes(120));
        MusicSearchActivity search = Robolectric.buildActivity(MusicSearchActivity.class).setup().get();
        EditText edit = search.<VSearchView2>findViewById(R.id.file_search_view).getSearchEdit();
        edit.setText("etude");
        // Typing alone already yields all 120 matches. Waiting for that first means its results
        // cannot land after the confirmed search's first page and overwrite it.
        MusicTestSupport.waitFor(() -> search.getSearchResultAdapter().scores.size() == 120);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Confirming the search replaces the list with the first page of 100.
        MusicTestSupport.waitFor(() -> search.getSearchResultAdapter().scores.size() == 100);
        assertEquals(100, search.getSearchResultAdapter().scores.size());

        RecyclerView results = search.findViewById(R.id.search_result);
        results.measure(0, 0);
        results.layout(0, 0, 1080, 2000);
        // A scroll far past the content reaches the last row, which must trigger loading the
        // following rows.
        results.scrollBy(0, 1000000);
        MusicTestSupport.waitFor(() -> search.getSearchResultAdapter().scores.size() > 100);
        // The names go into a set, so 120 distinct names proves rows 101 to 120 arrived and none
        // was lost or merely repeated.
        Set<String> names = new HashSet<>();
        for (MusicMsg score : search.getSearchResultAdapter().scores) {
            names.add(score.getFileName());
        }
        assertEquals(120, names.size());
    }

    @Test
    public void highlightingWithAnEmptyKeywordEnds() throws Exception {
        MusicSearchActivity search = Robolectric.buildActivity(MusicSearchActivity.class).setup().get();
        TextView title = new TextView(search);
        // highlightText runs on a daemon thread so that, if it never returned, it could not keep
        // the test JVM alive; join waits up to 10 seconds and the thread must have finished by
        // then.
        Thread highlight = new Thread(() -> search.getSearchResultAdapter().highlightText(title, "Ode to Joy", "", 0));
        highlight.setDaemon(true);
        highlight.start();
        highlight.join(10000);
        assertFalse(highlight.isAlive());
    }
}
