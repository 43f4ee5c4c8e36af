/*
 * A reload button listener for the feedback web page. It resets webLoaded to false before asking
 * the WebView to reload.
 */
package app.model;

import android.view.View;

import com.vivo.accessibility.music.activity.MusicFeedbackActivity;

public final class MusicFeedbackReloadListener implements View.OnClickListener {
    public final MusicFeedbackActivity activity;

    public MusicFeedbackReloadListener(MusicFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MusicFeedbackActivity activity = this.activity;
        activity.webLoaded = Boolean.FALSE;
        activity.webView.reload();
    }
}
