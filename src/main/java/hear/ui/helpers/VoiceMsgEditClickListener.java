/*
 * Click handler for the common words button of a voice message editor. It shows the common word
 * panel when the soft keyboard is up, hiding the keyboard. On first use it builds the adapter and
 * recycler and registers a data observer. It does nothing while the clipboard dialog shows, and in
 * multi-window mode it only shows a toast.
 */
package hear.ui.helpers;

import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.hear.R;
import com.vivo.accessibility.hear.ui.CommonWordAdapter;
import com.vivo.accessibility.hear.ui.VoiceMsgEditView;

import app.database.CommonWordStore;
import app.hear.dialog.AppConstants;
import app.util.ClassNameDelegate;
import app.util.SystemPropertyUtils;
import app.util.Va11yLog;

public final class VoiceMsgEditClickListener implements View.OnClickListener {

    public final VoiceMsgEditView view;

    public VoiceMsgEditClickListener(VoiceMsgEditView view) {
        this.view = view;
    }

    @Override
    public final void onClick(final View clickView) {
        final VoiceMsgEditView _editView = view;
        // Multi-window mode only shows a notice and never opens the panel.
        if (_editView.inMultiWindow) {
            Toast.makeText(_editView.getContext(), R.string.hear_not_support_commonword_notify, Toast.LENGTH_SHORT).show();
        } else if (!SystemPropertyUtils.isClipboardDialogShowing(BaseApplication.appContext)) {
            // If the panel is already visible, the view's own setCommonWordsShown handles it.
            if (_editView.commonWordView.isShown()) {
                _editView.stateFlag = true;
                _editView.setCommonWordsShown(true);
            } else {
                // a keyboard taller than 200px counts as shown
                boolean keyboardShowing = Math.abs(_editView.getSoftKeyboardHeight()) > 200;
                // With no keyboard up and the panel hidden, the click has no effect.
                if (keyboardShowing) {
                    _editView.stateFlag = true;
                    _editView.commonWordView.setVisibility(View.VISIBLE);
                    CommonWordAdapter adapter = _editView.commonWordAdapter;
                    CommonWordStore helper = _editView.inputHelper;
                    // Setup runs once: the adapter is created lazily with the view as its
                    // callback, attached to the recycler, and the words are loaded.
                    if (adapter == null) {
                        _editView.commonWordAdapter = new CommonWordAdapter(helper, 0, _editView.getContext());
                        _editView.commonWordAdapter.callback = _editView;
                        _editView.commonWordRecycler = _editView.commonWordView.findViewById(R.id.common_words_recycler);
                        LinearLayoutManager manager = new LinearLayoutManager(_editView.getContext());
                        _editView.commonWordRecycler.setLayoutManager(manager);
                        _editView.commonWordRecycler.setAdapter(_editView.commonWordAdapter);
                        if (_editView.commonWordRecycler != null) {
                            // ClassNameDelegate is applied to the recycler's accessibility
                            // delegate.
                            ViewCompat.setAccessibilityDelegate(_editView.commonWordRecycler, new ClassNameDelegate());
                        }
                        _editView.loadCommonWords();
                    }
                    CommonWordAdapter.reportClick("1", "x");
                    // ensureDefaultWords runs on every opening, not just the first.
                    helper.ensureDefaultWords();
                    // The observer is created and registered only once, for the common word URI
                    // and all its descendant URIs, so later edits reload the list.
                    if (_editView.dataObserver == null) {
                        VoiceMsgDataObserver _editViewDelegate = _editView.dataObserver = new VoiceMsgDataObserver(_editView);
                        Uri uri = AppConstants.ModelUris.COMMON_WORD_URI;
                        helper.contentResolver
                                .registerContentObserver(uri, true, _editViewDelegate);
                    }
                    Va11yLog.debug("VoiceMsgEditView", "hideInputKeyBoard");
                    // A pending showKeyboardRunnable is cancelled first so it cannot reopen the
                    // keyboard right after it is hidden.
                    _editView.handler.removeCallbacks(_editView.showKeyboardRunnable);
                    _editView.inputMethodManager.hideSoftInputFromWindow(_editView.editText.getWindowToken(), 0);
                }
            }
        }
    }
}
