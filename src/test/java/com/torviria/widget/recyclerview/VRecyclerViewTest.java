/*
 * Checks that highlighting a row beyond the visible part of a VRecyclerView scrolls it into view
 * and leaves it flush with the far edge, once for each orientation. The shared helper builds a
 * list of 50 rows, each 100 px, in a 300 px viewport and lets layout run. It then highlights row
 * 30, idles long enough for the scroll to settle and returns the highlighted view for the edge
 * check.
 */
package com.torviria.widget.recyclerview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class VRecyclerViewTest {

    /** Highlights row 30 of 50 rows of 100 px in a 300 px list, so the list scrolls forward to it. */
    private static View highlightRowAhead(int orientation) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VRecyclerView list = new VRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, orientation, false));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                View row = new View(parent.getContext());
                row.setLayoutParams(new ViewGroup.LayoutParams(100, 100));
                return new RecyclerView.ViewHolder(row) { };
            }

            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            public int getItemCount() {
                return 50;
            }
        });
        // A 300 px viewport holds exactly three 100 px rows, so row 30 starts far outside the
        // visible range.
        activity.setContentView(list, new ViewGroup.LayoutParams(300, 300));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        list.highlightItem(30, 0xFF00FF00);
        // Three seconds of looper time gives the scroll toward row 30 room to finish before
        // mHighlightedView is read.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return list.mHighlightedView;
    }

    @Test
    public void aRowAheadInAHorizontalListLandsAtTheEndEdge() {
        // A right edge of 300 equals the list width: the row rests at the end edge, not at the
        // start where its left edge would be 0.
        assertEquals(300, highlightRowAhead(RecyclerView.HORIZONTAL).getRight());
    }

    @Test
    public void aRowAheadInAVerticalListLandsAtTheBottomEdge() {
        assertEquals(300, highlightRowAhead(RecyclerView.VERTICAL).getBottom());
    }
}
