/*
 * Search box listener for the discover fragment: focusing the box leaves its search mode, opens
 * MusicSearchActivity in its place and then sends a usage report.
 */
package ai.music.listeners;

import android.content.Intent;

import com.torviria.widget.search.VSearchView2;
import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.music.activity.MusicSearchActivity;
import com.vivo.accessibility.music.ui.MusicFindFragment;

import app.util.TalkBackUtil;

import java.util.HashMap;

/**
 * Only onSearchFocus() does anything; the other callbacks are left empty.
 */
public final class MusicFindSearchBoxListener implements VSearchView2.SearchListener {
    public final MusicFindFragment fragment;

    public MusicFindSearchBoxListener(MusicFindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSearchClear() {
    }

    @Override
    public final void onSearchConfirm() {
    }

    @Override
    public final void onSearchFocus() {
        fragment.searchView.exitSearchMode();
        fragment.startActivity(new Intent(fragment.getContext(), MusicSearchActivity.class));
        HashMap<String, String> map = new HashMap<>();
        // The report map gets mode "2" when TalkBackUtil reports the screen reader on, else "1";
        // putTwoParams is then given page "1" and btn "discover_searchbox", and its result sends
        // event type 2 with that map.
        map.put("mode", TalkBackUtil.isTalkBackEnabled(BaseApplication.appContext.getContentResolver()) ? "2" : "1");
        androidx.activity.result.SharedHelpers.putTwoParams(map, "page", "1", "btn", "discover_searchbox")
                .report(2, "A678|10023", map);
    }

    @Override
    public final void onSearchLongPress() {
    }

    @Override
    public final void onSearchTextChanged(String s) {
    }
}
