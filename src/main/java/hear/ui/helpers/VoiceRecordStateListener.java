/*
 * Animator listener that switches a VoiceRecordView between its idle and listening presentation.
 * When the animation starts it sets the matching state image. When the animation ends or is
 * cancelled it puts the surface view into the same state. The target is fixed at construction by
 * showIdle.
 */
package hear.ui.helpers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.vivo.accessibility.hear.R;
import com.vivo.accessibility.hear.ui.VoiceRecordView;

public final class VoiceRecordStateListener extends AnimatorListenerAdapter {
    public final VoiceRecordView view;
    /**
     * True targets the idle state; false targets the listening state.
     */
    public final boolean showIdle;

    public VoiceRecordStateListener(VoiceRecordView _view, boolean _showIdle) {
        this.view = _view;
        this.showIdle = _showIdle;
    }

    /**
     * Cancellation applies the same final state as a normal end, so an interrupted animation still
     * leaves the surface matching the image.
     */
    @Override
    public final void onAnimationCancel(Animator animator) {
        VoiceRecordView _view = view;
        boolean showIdle = this.showIdle;
        super.onAnimationCancel(animator);
        if (showIdle) {
            _view.surfaceView.showIdleState();
        } else {
            _view.surfaceView.showListenState();
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        VoiceRecordView _view = view;
        boolean showIdle = this.showIdle;
        super.onAnimationEnd(animator);
        if (showIdle) {
            _view.surfaceView.showIdleState();
        } else {
            _view.surfaceView.showListenState();
        }
    }

    /**
     * The icon changes when the animation begins, while the surface view only follows at the end
     * or on cancel.
     */
    @Override
    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        view.stateImage.setImageResource(showIdle ? R.drawable.hear_ic_record_state_idle : R.drawable.hear_ic_record_state_listen);
    }
}
