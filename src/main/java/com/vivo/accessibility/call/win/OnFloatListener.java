/*
 * Callbacks from the floating button and conversation window to their manager: form switches,
 * messages, refresh, recognition, orientation and fold changes.
 */
package com.vivo.accessibility.call.win;

import com.vivo.accessibility.call.model.CallMessage;

public interface OnFloatListener {

    void onConvViewClosed();

    void onFloatBtnClick();

    void onMessageReceived(CallMessage message);

    void onRefreshMessage(boolean isRefresh);

    void tryRecognize();

    void onBigConfigChange(int ori);

    void onSmallConfigChange(int ori);

    void onSmallFoldableStateChange();

    void onBigFoldableStateChange();
}
