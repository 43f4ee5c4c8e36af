/*
 * Drives the feedback page's visible state from web view events. The progress bar shows while a
 * page loads, and a load error swaps the web view for an error layout. The activity's hasError
 * flag links the two paths, because onPageFinished reveals the web view only when no error was
 * recorded. The other callbacks do nothing or return false.
 */
package app.hear.listeners;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.vivo.accessibility.hear.activity.FeedbackActivity;
import com.vivo.ic.multiwebview.WebCallBack;
import com.vivo.ic.webkit.WebView;

public final class FeedbackWebCallback implements WebCallBack
{
    public final FeedbackActivity activity;

    public FeedbackWebCallback(FeedbackActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(String url)
    {
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(String url)
    {
        activity.progressBar.setVisibility(View.GONE);
        // hasError is set in onReceiverdError and never cleared in this class, so after one error,
        // later finished loads keep the error layout showing.
        if (!activity.hasError)
        {
            activity.webView.setVisibility(View.VISIBLE);
            activity.errorLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onProgressChanged(int newProgress)
    {
    }

    @Override
    public void onReceivedTitle(String title)
    {
    }

    @Override
    public boolean onVideoStart(String url)
    {
        return false;
    }

    @Override
    public void onGoBack()
    {
    }

    @Override
    public void onBackToLastEmptyPage()
    {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        return false;
    }

    @Override
    public boolean shouldHandleUrl(String url)
    {
        return false;
    }

    @Override
    public void onReceiverdError(String desc)
    {
        activity.hasError = true;
        activity.errorLayout.setVisibility(View.VISIBLE);
        activity.webView.setVisibility(View.GONE);
        Drawable drawable = activity.errorImage.getDrawable();
        // The error image is animated only when its drawable supports Animatable2; other drawables
        // stay still.
        if (drawable instanceof Animatable2)
        {
            ((Animatable2) drawable).start();
        }
    }
}
