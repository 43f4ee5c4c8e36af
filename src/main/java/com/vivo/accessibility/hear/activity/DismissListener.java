/*
 * Runs when a guide popup closes. If the dismiss check is on and the popup closed less than 500 ms
 * after popupShowTime, the guide ends and the holder's popup is dismissed. Otherwise the guide
 * advances a step and posts a DismissRunnable to show the next popup.
 */
package com.vivo.accessibility.hear.activity;

import android.widget.PopupWindow;

public final class DismissListener implements PopupWindow.OnDismissListener {
    public final VoiceMsgActivity activity;

    public DismissListener(VoiceMsgActivity voiceMsgActivity) {
        this.activity = voiceMsgActivity;
    }

    @Override
    public void onDismiss() {
        long currentTimeMillis = System.currentTimeMillis();
        if (activity.dismissCheckEnabled) {
            // Shown at t and dismissed at t+300 ms, the guide is finished; dismissed at t+800 ms,
            // it moves to the next step.
            if (currentTimeMillis - activity.popupShowTime < 500) {
                if (activity.popupHolder != null) {
                    activity.popupHolder.dismissPopup();
                }
                activity.guideFinished = true;
            }
        }
        if (!activity.guideFinished) {
            activity.guideStep++;
            activity.msgHandler.post(new DismissRunnable(this));
        }
    }
}
