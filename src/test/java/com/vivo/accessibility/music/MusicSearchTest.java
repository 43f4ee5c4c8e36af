package com.vivo.accessibility.music;

import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.torviria.widget.search.VSearchView2;
import com.vivo.accessibility.music.activity.MusicSearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import scoreservice.ScoreService;

/**
 * J25: a word typed into the search box finds the service's scores whose name holds it.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicSearchTest {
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
        MusicTestSupport.waitFor(() -> results.getAdapter() != null && results.getAdapter().getItemCount() > 0);
        results.measure(0, 0);
        results.layout(0, 0, 1080, 2000);
        String shown = MusicTestSupport.text(results);
        assertTrue(shown, shown.contains("Twinkle, Twinkle, Little Star"));
        assertTrue(shown, !shown.contains("Ode to Joy"));
    }
}
