// Stand-in for the vendor widget library's switch with loading state
// (com.torviria.widget.components.switches.VLoadingMoveBoolButton): a toggle (h) and a spinner (progressBar). When the
// switch may not toggle at once (setNotWait(false)), a tap starts loading and tells the wait listener; the state
// changes when loading ends (a()).
package com.torviria.widget.components.switches;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.components.progress.VProgressBar;

public class VLoadingMoveBoolButton extends FrameLayout {
    public interface e_2 {
        void onCheckedChanged(View buttonView, boolean isChecked);
    }

    private static boolean compatible;

    public final a_2 h;
    public final VProgressBar progressBar;
    public final SwitchDelegate switchDelegate;
    /** The loading animation, running while the switch waits. */
    public ValueAnimator e;
    /** The ROM version that picks the loading style. */
    public final float g;
    private boolean notWait = true;
    private boolean checkedCallBack = true;
    private int callbackType;
    private VMoveBoolButton.j_2 waitListener;
    private e_2 checkedChangedListener;
    private boolean pendingChecked;

    public VLoadingMoveBoolButton(Context context) {
        super(context);
        g = VRomVersionUtils.getCurrentRomVersion();
        h = new a_2(context);
        h.setClickable(false);
        h.setFocusable(false);
        addView(h, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        progressBar = new VProgressBar(context);
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        switchDelegate = new SwitchDelegate(h);
        setClickable(true);
        setOnClickListener(v -> toggle());
    }

    public static void setCompatible(boolean value) {
        compatible = value;
    }

    public VMoveBoolButton getMoveBoolButton() {
        return h;
    }

    public boolean isChecked() {
        return h.isChecked();
    }

    public void setNotWait(boolean notWait) {
        this.notWait = notWait;
    }

    public void setOnWaitListener(VMoveBoolButton.j_2 listener) {
        waitListener = listener;
    }

    public void setCheckedCallBack(boolean callBack) {
        checkedCallBack = callBack;
    }

    public void setCallbackType(int type) {
        callbackType = type;
    }

    public void setComptCheckedChangedListener(e_2 listener) {
        checkedChangedListener = listener;
    }

    /** A tap: toggles at once, or starts loading when the switch has to wait. */
    private void toggle() {
        if (!isEnabled() || d()) {
            return;
        }
        if (notWait) {
            setChecked(!h.isChecked());
            return;
        }
        e();
        pendingChecked = !h.isChecked();
        if (waitListener != null) {
            waitListener.onWait(h);
        }
    }

    /** Starts loading: the spinner shows and the switch waits, keeping its state when loading ends. */
    public void e() {
        pendingChecked = h.isChecked();
        progressBar.setVisibility(VISIBLE);
        h.setAlpha(0.3f);
        e = ValueAnimator.ofFloat(0f, 1f);
        e.setRepeatCount(ValueAnimator.INFINITE);
        e.setDuration(800);
        e.start();
    }

    /** Loading: the switch waits for its state. */
    public boolean d() {
        return e != null && e.isRunning();
    }

    /** Ends loading and moves to the state the tap asked for. */
    public void a() {
        if (e != null) {
            e.cancel();
            e = null;
        }
        progressBar.setVisibility(GONE);
        h.setAlpha(1f);
        setChecked(pendingChecked);
    }

    public void setChecked(boolean checked) {
        boolean changed = h.isChecked() != checked;
        h.setChecked(checked);
        if (changed && checkedCallBack && checkedChangedListener != null) {
            checkedChangedListener.onCheckedChanged(this, checked);
        }
    }

    /** Sets the state without telling the listener. */
    public void setCheckedDirectly(boolean checked) {
        h.setChecked(checked);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        h.setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.3f);
    }
}
