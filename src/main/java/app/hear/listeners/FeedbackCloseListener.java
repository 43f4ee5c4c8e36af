/*
 * Closes the feedback screen on click, logging any exception thrown by finish() instead of letting
 * it propagate.
 */
package app.hear.listeners;

import android.view.View;

import com.vivo.accessibility.hear.activity.FeedbackActivity;

import app.util.Va11yLog;

public final class FeedbackCloseListener implements View.OnClickListener
{
    public final FeedbackActivity activity;

    public FeedbackCloseListener(FeedbackActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        try
        {
            activity.finish();
        } catch (Exception e)
        {
            Va11yLog.errorWithThrowable("FeedbackActivity", "error is ", e);
        }
    }
}
