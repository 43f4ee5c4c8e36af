/*
 * Builds a bare row holding only the result text view, then calls the view holder's
 * buildHighlightedText with a window width, the message and the keyword. The first test traces
 * where the text is cut, with an ellipsis in front, so the keyword falls inside the window. The
 * second test checks that every match, ignoring case, gets a colour span.
 */
package com.vivo.accessibility.hear.ui;

import static org.junit.Assert.assertEquals;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.accessibility.hear.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * How a found message is cut so the searched word shows, and where the word is coloured. The row
 * is not laid out, so the window is the given minimum of 10 characters.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchResultRulesTest {
    /**
     * Thirty x characters; substring cuts texts of known length from it.
     */
    static final String X = "xxxxxxxxxxxxxxxxxxxxxxxxxxxxxx";

    /**
     * JUnit makes a new test instance per test, so each test gets its own holder.
     */
    final SearchResultAdapter.SearchResultViewHolder holder = holder();

    private static SearchResultAdapter.SearchResultViewHolder holder() {
        FrameLayout row = new FrameLayout(RuntimeEnvironment.getApplication());
        TextView content = new TextView(RuntimeEnvironment.getApplication());
        // The holder finds its text view in the row by this id.
        content.setId(R.id.result_content);
        row.addView(content);
        return new SearchResultAdapter.SearchResultViewHolder(row);
    }

    private String cut(int window, String text, String keyword) {
        return holder.buildHighlightedText(window, text, keyword).toString();
    }

    @Test
    public void theTextIsCutSoTheWordFallsInTheWindow() {
        // Kept whole: short text, no match, a match at the start.
        assertEquals("a key b", cut(10, "a key b", "key"));
        assertEquals(X, cut(10, X, "key"));
        // A 30-character text with the keyword at index 0 is kept whole.
        String atStart = "key" + X.substring(0, 27);
        assertEquals(atStart, cut(10, atStart, "key"));
        // In the middle: (10 - 3) / 2 = 3 characters lead in.
        assertEquals("\u2026xxxkeyyyyyyyy", cut(10, X.substring(0, 20) + "keyyyyyyyy", "key"));
        // Near the end the tail is shown; in the last three characters, three fewer lead in.
        assertEquals("\u2026xxxxxkeyyy", cut(10, X.substring(0, 25) + "keyyy", "key"));
        // The keyword starts at index 27, inside the last three characters, so the cut moves to 30
        // - 10 + 3 = 23 and shows "xxxxkey".
        assertEquals("\u2026xxxxkey", cut(10, X.substring(0, 27) + "key", "key"));
        // A word wider than the window starts the text.
        assertEquals("\u2026keyyyyyyyy", cut(2, X.substring(0, 20) + "keyyyyyyyy", "key"));
    }

    @Test
    public void everyMatchIsColouredWhateverItsCase() {
        // A window of 40 is wider than the 21-character text, so nothing is cut and the offsets
        // match the text as written.
        SpannableString text = holder.buildHighlightedText(40, "Key and KEY, not ke y", "kEy");
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(2, spans.length);
        assertEquals(0, text.getSpanStart(spans[0]));
        assertEquals(8, text.getSpanStart(spans[1]));
        // The span covers 8 to 8 + 3 = 11, exactly "KEY"; "ke y" with its space is not matched.
        assertEquals(11, text.getSpanEnd(spans[1]));
    }
}
