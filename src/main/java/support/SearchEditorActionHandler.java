/*
 * Handles only the search action of the field's keyboard; the KeyEvent is not consulted.
 */
package support;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.torviria.widget.search.VSearchView;

/** The search field's search key closes the soft keyboard, leaving the typed text to the search. */
public final class SearchEditorActionHandler implements TextView.OnEditorActionListener {
    private final VSearchView searchView;

    public SearchEditorActionHandler(VSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any other action returns false, leaving it to the text view's default handling.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        InputMethodManager imm = (InputMethodManager) searchView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden through the edited view's window token; a null manager is simply
        // skipped.
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        // Returning true marks the search action consumed.
        return true;
    }
}
