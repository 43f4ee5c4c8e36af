/*
 * Ties the feedback page's web view events to the activity's loading dialog, web view and error
 * layout. A page start shows the dialog and a page finish dismisses it. An error sets webLoaded,
 * puts the error layout in place of the web view and attaches a MusicFeedbackReloadListener to
 * that layout. This class never clears webLoaded, so after an error a later page finish does not
 * swap the web view back in. The remaining callbacks do nothing or return false.
 */
package app.model;

import android.app.Dialog;
import android.view.View;

import com.vivo.accessibility.music.activity.MusicFeedbackActivity;
import com.vivo.ic.multiwebview.WebCallBack;
import com.vivo.ic.webkit.WebView;

public final class FeedbackWebCallback implements WebCallBack {
    public final MusicFeedbackActivity activity;

    public FeedbackWebCallback(MusicFeedbackActivity musicFeedbackActivity) {
        this.activity = musicFeedbackActivity;
    }

    @Override // com.vivo.ic.multiwebview.WebCallBack
    public void onBackToLastEmptyPage() {
    }

    @Override // com.vivo.ic.multiwebview.WebCallBack
    public void onGoBack() {
    }

    @Override // com.vivo.ic.multiwebview.WebCallBack
    public void onPageFinished(String str) {
        MusicFeedbackActivity musicFeedbackActivity = this.activity;
        // loadingDialog may be null, so both the start and the finish callbacks check it before
        // use.
        Dialog loadingDialog = musicFeedbackActivity.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // A finish reveals the web view and hides the error layout only while no error has been
        // recorded.
        if (!musicFeedbackActivity.webLoaded) {
            musicFeedbackActivity.webView.setVisibility(View.VISIBLE);
            musicFeedbackActivity.errorLayout.setVisibility(View.GONE);
        }
    }

    @Override // com.vivo.ic.multiwebview.WebCallBack
    public void onPageStarted(String str) {
        MusicFeedbackActivity musicFeedbackActivity = this.activity;
        Dialog loadingDialog = musicFeedbackActivity.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @Override // com.vivo.ic.multiwebview.WebCallBack
    public void onProgressChanged(int progress) {
    }

    @Override // com.vivo.ic.multiwebview.WebCallBack
    public void onReceivedTitle(String str) {
    }

    @Override // com.vivo.ic.multiwebview.WebCallBack
    public void onReceiverdError(String str) {
        MusicFeedbackActivity musicFeedbackActivity = this.activity;
        musicFeedbackActivity.webLoaded = Boolean.TRUE;
        musicFeedbackActivity.errorLayout.setVisibility(View.VISIBLE);
        // The error layout is shown in the web view's place.
        musicFeedbackActivity.webView.setVisibility(View.GONE);
        // Each error attaches a new listener, which replaces the one set by an earlier error.
        musicFeedbackActivity.errorLayout.setOnClickListener(new MusicFeedbackReloadListener(musicFeedbackActivity));
    }

    @Override // com.vivo.ic.multiwebview.WebCallBack
    public boolean onVideoStart(String str) {
        // This and the two URL hooks below return false, so none of them claims the video start or
        // the URL.
        return false;
    }

    @Override // com.vivo.ic.multiwebview.WebCallBack
    public boolean shouldHandleUrl(String str) {
        return false;
    }

    @Override // com.vivo.ic.multiwebview.WebCallBack
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        return false;
    }
}
