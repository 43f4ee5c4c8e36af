/*
 * Posted by DismissListener after a guide popup closes. It builds the next popup through
 * VoiceMsgActivity.initGuidePopup2 and makes that popup focusable if one was created.
 */
package com.vivo.accessibility.hear.activity;

public final class DismissRunnable implements Runnable {

    public final DismissListener listener;

    public DismissRunnable(DismissListener dismissListener) {
        this.listener = dismissListener;
    }

    @Override
    public void run() {
        DismissListener dismissListener = this.listener;
        VoiceMsgActivity.initGuidePopup2(dismissListener.activity);
        if (dismissListener.activity.guidePopup != null) {
            dismissListener.activity.guidePopup.setFocusable(true);
        }
    }
}
