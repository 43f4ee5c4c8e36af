/*
 * Touch listener whose mode decides how the stored target is cast. Mode 0 treats it as a
 * ZoomPopupWindow and closes the drop-down of its holder, if one is set. Any other mode treats it
 * as a MessageHolder.
 */
package app.obtedor.anim;

import android.view.MotionEvent;
import android.view.View;

import com.vivo.accessibility.hear.ui.VoiceMsgRecyclerAdapter;
import voice.ui.MessageCallback;
import voice.ui.MessageHolder;

public final class ViewTouchListener implements View.OnTouchListener {
    public final int mode;
    public final Object target;

    public ViewTouchListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override public final boolean onTouch(View view, MotionEvent motionEvent) {
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0:
                ConvListRefreshListener listener = ((ZoomPopupWindow) target).holder;
                if (listener != null) {
                    listener.view.dismissDropDown();
                }
                // Every branch returns false, so the touch still reaches the view's own handling.
                return false;
            default:
                MessageHolder messageHolder = (MessageHolder) target;
                // A press turns off auto-scroll, and the callback must be
                // a CallbackImpl.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    MessageCallback callback = messageHolder.callback;
                    if (callback != null) {
                        ((VoiceMsgRecyclerAdapter.CallbackImpl) callback).autoScroll = false;
                    }
                }
                return false;
        }
    }
}
