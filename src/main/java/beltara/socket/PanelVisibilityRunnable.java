/*
 * Sets the float panel view from BeltaRaHolder to VISIBLE or to GONE, so a hidden panel takes no
 * layout space.
 */
package beltara.socket;

import android.view.View;

/**
 * 设置显示隐藏操作
 */
public final class PanelVisibilityRunnable implements Runnable {
    public final boolean visible;

    public PanelVisibilityRunnable(boolean visible) {
        this.visible = visible;
    }

    @Override
    public void run() {
        BeltaRaHolder.floatWindowManager.getBeltaRaXmlFloatPanelView().setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
