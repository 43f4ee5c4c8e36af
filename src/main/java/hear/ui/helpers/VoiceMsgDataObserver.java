/*
 * Content observer that reloads a VoiceMsgEditView's common words whenever observed data changes.
 * It is registered by VoiceMsgEditClickListener.
 */
package hear.ui.helpers;

import android.database.ContentObserver;

import com.vivo.accessibility.hear.ui.VoiceMsgEditView;

import app.util.Va11yLog;

public final class VoiceMsgDataObserver extends ContentObserver {
    public final VoiceMsgEditView view;

    public VoiceMsgDataObserver(VoiceMsgEditView _view) {
        // With a null handler, the platform delivers onChange on a binder thread rather than the
        // main thread.
        super(null);
        this.view = _view;
    }

    @Override
    public final void onChange(boolean z) {
        super.onChange(z);
        Va11yLog.debug("VoiceMsgEditView", "on data change");
        int _debug = VoiceMsgEditView.DEFAULT_VALUE;
        // Each change notification triggers a full reload in the view.
        this.view.loadCommonWords();
    }
}
