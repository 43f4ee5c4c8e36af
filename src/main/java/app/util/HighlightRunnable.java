/*
 * Runnable whose action is chosen by kind. Kinds 0 and 1 post a ScrollToPositionTask to a
 * VRecyclerView after its highlight duration. Any other kind treats target as a
 * RecordingPollHandler: it registers that handler's checker's audio-recording callback on the poll
 * handler, then passes value as a uid to each listener.
 */
package app.util;

import app.call.RecordingPollHandler;
import app.call.WechatRecordingChecker;
import app.recycler.ScrollToPositionTask;

import com.torviria.widget.recyclerview.VRecyclerView;

import java.util.ArrayList;
import java.util.List;

import common.CollectionUtils;

public final class HighlightRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int value;

    /**
     * The argument order (target, value, kind) differs from the field order, so callers must pass
     * kind last.
     */
    public HighlightRunnable(Object target, int value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                VRecyclerView view0 = (VRecyclerView) target;
                // Kind 0 scrolls one position earlier: value 5 targets position 4. The delay is
                // the view's highlight duration.
                view0.postDelayed(new ScrollToPositionTask(view0, value - 1), view0.mHightDuration);
                break;
            case 1:
                VRecyclerView view1 = (VRecyclerView) target;
                // Kind 1 scrolls to value unchanged.
                view1.postDelayed(new ScrollToPositionTask(view1, value), view1.mHightDuration);
                break;
            default:
                // Any kind other than 0 or 1 casts target, so a target that is not a
                // RecordingPollHandler throws ClassCastException here.
                WechatRecordingChecker checker = ((RecordingPollHandler) target).checker;
                checker.getAudioHelper().getAudioManager().
                        registerAudioRecordingCallback(checker.recordingCallback, checker.pollHandler);
                List<WechatRecordingChecker.RecordingListener> listeners = checker.listeners;
                if (!CollectionUtils.isEmpty(listeners)) {
                    // Iterates a copy so that a listener can remove itself during its callback.
                    // The contains check skips listeners removed by earlier callbacks in the same
                    // pass.
                    for (WechatRecordingChecker.RecordingListener recordingListener : new ArrayList<>(listeners)) {
                        if (listeners.contains(recordingListener)) {
                            recordingListener.onRecordingUid(value);
                        }
                    }
                }
                break;
        }
    }
}
