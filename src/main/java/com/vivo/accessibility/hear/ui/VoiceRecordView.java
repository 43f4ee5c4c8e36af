/*
 * A record button made of a state image over a SurfaceAnimView. A touch that ends near where it
 * started notifies the record listener through VoiceMsgActivity.onRecordEnd. The surface callback
 * resumes the animation when the surface is created in state 3, and it is attached to the surface
 * view only while this view is visible. setRecordState plays a 100 ms fade down and a 100 ms fade
 * up whenever the state enters or leaves state 3; the helper listeners apply each frame and finish
 * the change.
 */
package com.vivo.accessibility.hear.ui;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.vivo.accessibility.hear.R;
import com.vivo.accessibility.hear.activity.VoiceMsgActivity;
import com.vivo.accessibility.hear.ui.surface.SurfaceAnimView;

import app.util.Va11yLog;

import hear.ui.helpers.VoiceRecordFadeInListener;
import hear.ui.helpers.VoiceRecordFadeOutListener;
import hear.ui.helpers.VoiceRecordStateListener;

public class VoiceRecordView extends FrameLayout {

    public ImageView stateImage;

    /**
     * Starts in state 1. State 3 is the one that the surface resume and the transition animation
     * depend on.
     */
    public int recordState = 1;

    public SurfaceAnimView surfaceView;
    public SurfaceHolder.Callback surfaceCallback = null;

    public float downX;
    public float downY;
    public RecordViewListener recordViewListener;
    /**
     * The platform's scaled touch slop, in pixels, used to tell a tap from a drag.
     */
    public final long touchSlop;

    public VoiceRecordView(@NonNull Context context) {
        this(context, null);
    }

    public VoiceRecordView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceRecordView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Focusable and clickable, so the view receives touch events and can take focus in touch
        // mode.
        setFocusable(true);
        setClickable(true);
        setFocusableInTouchMode(true);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        stateImage = (ImageView) findViewById(R.id.record_state_img);
        surfaceView = (SurfaceAnimView) findViewById(R.id.record_surface_view);
        // Built after the child views are found, because it uses surfaceView. Only surfaceCreated
        // does anything.
        surfaceCallback = new SurfaceHolder.Callback() {
            @Override
            public final void surfaceCreated(@NonNull SurfaceHolder holder) {
                // If the surface is recreated while the state is 3, the animation is resumed.
                if (recordState == 3) {
                    surfaceView.resume();
                }
            }

            @Override
            public final void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public final void surfaceDestroyed(@NonNull SurfaceHolder holder) {
            }
        };
        androidx.constraintlayout.core.state.OpcodeTargetStep clickAction = new androidx.constraintlayout.core.state.OpcodeTargetStep(13, this);
        // The accessibility click action is replaced with the handler built above, using no custom
        // label.
        ViewCompat.replaceAccessibilityAction(this, AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK, (CharSequence) null, clickAction);
    }

    @Override
    public final boolean performClick() {
        return super.performClick();
    }

    // A touch that ends within the touch slop of where it started counts as a tap.
    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The down point is kept so that ACTION_UP can measure how far the touch moved.
            this.downX = ev.getX();
            this.downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            boolean moved = false;
            float moveX = ev.getX();
            float moveY = ev.getY();
            // With a slop of 8 px, a touch going down at (100,100) and up at (105,109) moves 9 px
            // in y, so it counts as moved and no callback is made.
            if (Math.abs(this.downX - moveX) > (float) this.touchSlop || Math.abs(this.downY - moveY) > (float) this.touchSlop) {
                moved = true;
            }

            if (!moved) {

                // Without a listener the tap is ignored. A listener that is set must be a
                // VoiceMsgActivity for the cast to succeed.
                if (this.recordViewListener != null) {
                    ((VoiceMsgActivity) this.recordViewListener).onRecordEnd();
                }
            }
        }

        // The event still goes to the superclass, so normal click handling runs after the listener
        // call.
        return super.onTouchEvent(ev);
    }

    public void setRecordViewListener(RecordViewListener listener) {
        this.recordViewListener = listener;
    }

    @Override
    public final void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The surface callback is attached only while this view is visible.
        if (visibility == View.VISIBLE) {
            this.surfaceView.setCallBack(this.surfaceCallback);
        } else {
            this.surfaceView.setCallBack((SurfaceHolder.Callback) null);
        }

    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // The surface view's visibility follows this view. surfaceView is assigned in
        // onFinishInflate, so it must exist by the time this is called.
        this.surfaceView.setVisibility(visibility);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    // Animates the state change when entering or leaving state 3.
    public void setRecordState(int state) {
        Va11yLog.debug("VoiceRecordView", "setRecordState: state=" + state + ", last=" + this.recordState);
        int last = this.recordState;
        // Setting the same state again does nothing.
        if (state != last) {
            boolean entering = false;
            // Only moves into or out of state 3 animate. For example, 1 to 3 enters, 3 to 2
            // leaves, and 1 to 2 only updates the field.
            boolean toRecording = state == 3 ? true : false;
            boolean leaving = last == 3 ? true : false;
            if (!leaving && toRecording) {
                entering = true;
            }

            // The new state is stored before the animation starts.
            this.recordState = state;
            if (leaving || entering) {

                // The first animator runs from 1 to 0 and the second from 0 to 1, each over 100
                // ms.
                ValueAnimator fadeOut = ValueAnimator.ofFloat(new float[]{1.0F, 0.0F});
                fadeOut.setDuration(100L);
                fadeOut.addUpdateListener(new VoiceRecordFadeInListener(this));

                ValueAnimator fadeIn = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
                fadeIn.setDuration(100L);
                fadeIn.addUpdateListener(new VoiceRecordFadeOutListener(this));
                // The state listener on the second animator is told whether the change left state
                // 3.
                fadeIn.addListener(new VoiceRecordStateListener(this, leaving));

                AnimatorSet animatorSet = new AnimatorSet();
                // playSequentially runs the two animators one after the other, for 200 ms in
                // total.
                animatorSet.playSequentially(fadeOut, fadeIn);
                animatorSet.start();
            }
        }

    }

    public interface RecordViewListener {
    }
}
