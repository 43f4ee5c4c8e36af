/*
 * Applies the common-word panel visibility chosen at construction once an animation ends, so the
 * edit view changes state only after the transition. Cancelling an animator also ends in
 * onAnimationEnd, so a cancelled animation applies the visibility too.
 */
package app.hear.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.vivo.accessibility.hear.activity.VoiceMsgActivity;

public final class VoiceMsgAnimationListener extends AnimatorListenerAdapter
{
    public final VoiceMsgActivity activity;
    public final boolean visible;

    public VoiceMsgAnimationListener(VoiceMsgActivity activity, boolean visible)
    {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        super.onAnimationEnd(animation);
        activity.editView.setCommonWordVisible(visible);
    }
}
