package ai.music.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.vivo.accessibility.music.ui.MusicSearchFragment;

/**
 * The keyboard's search key of the local search closes the keyboard; the list already follows the
 * text as it is typed.
 */
public final class SearchEditorListener implements TextView.OnEditorActionListener {
    public final MusicSearchFragment fragment;

    public SearchEditorListener(MusicSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            return true;
        }
        return false;
    }
}
