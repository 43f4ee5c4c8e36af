/*
 * Text watcher for the search fragment's input that, after each edit, stores the text as the
 * search keyword, shows the hint only while the box is empty, and signals the fragment's handler
 * with message 1 for non-empty text or 0 for empty text.
 */
package ai.music.listeners;

import com.vivo.accessibility.music.R;
import android.text.Editable;
import android.text.TextWatcher;

import com.vivo.accessibility.music.ui.MusicSearchFragment;

public final class SearchTextWatcher implements TextWatcher {
    public final MusicSearchFragment fragment;

    public SearchTextWatcher(MusicSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String text = s.toString();
        fragment.setSearchKeyword(text);
        if (!text.isEmpty()) {
            fragment.searchEdit.setHint("");
            // sendEmptyMessage passes only the what value; the text itself reaches the fragment
            // through setSearchKeyword.
            fragment.handler.sendEmptyMessage(1);
        } else {
            fragment.searchEdit.setHint(R.string.music_search_file);
            fragment.handler.sendEmptyMessage(0);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
