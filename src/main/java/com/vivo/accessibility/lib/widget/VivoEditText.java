/*
 * An EditText that lets a registered back-key callback act on the Back key before the input method
 * sees it. When a callback is set and Back is released, onKeyPreIme hides the input method through
 * the callback's view and returns false, so the event is not consumed and continues to be
 * delivered. In every other case the default EditText handling runs.
 */
package com.vivo.accessibility.lib.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import app.obtedor.anim.ConvListRefreshListener;

@SuppressLint("AppCompatCustomView")
public class VivoEditText extends EditText {
    public BackKeyCallback backKeyCallback;

    public VivoEditText(Context paramContext) {
        super(paramContext);
    }

    public VivoEditText(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    public VivoEditText(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
    }

    @Override
    public final boolean onKeyPreIme(int keyCode, KeyEvent paramKeyEvent) {
        if ((backKeyCallback != null) && (keyCode == KeyEvent.KEYCODE_BACK) && (paramKeyEvent.getAction() == KeyEvent.ACTION_UP)) {
            // Only ConvListRefreshListener instances may be registered, because the callback is
            // cast to that type here and its view field is used to hide the keyboard.
            ConvListRefreshListener listener = (ConvListRefreshListener) backKeyCallback;
            listener.view.hideInputMethod();
            return false;
        }
        return super.onKeyPreIme(keyCode, paramKeyEvent);
    }

    public void setBackKeyCallback(BackKeyCallback backKeyCallback) {
        this.backKeyCallback = backKeyCallback;
    }

    /**
     * Marker interface with no methods; the behaviour comes entirely from the cast in onKeyPreIme.
     */
    public interface BackKeyCallback {
    }
}
