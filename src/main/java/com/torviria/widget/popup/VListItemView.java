/*
 * Popup row that, on a configuration change, posts one message to a handler it is given. The
 * popup's reaction happens in that handler.
 */
package com.torviria.widget.popup;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A popup row; when the configuration changes it asks its popup, through the handler, to restyle. */
public class VListItemView extends LinearLayout {
    /**
     * The what value the receiving handler must recognise as a configuration change.
     */
    private static final int MSG_CONFIGURATION_CHANGED = 100;
    private Handler handler;

    public VListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // When rows share the handler, the pending-message check merges their notices. For
        // example, eight rows changing together send one message while it is still pending.
        // Without a handler, nothing is sent.
        if (handler != null && !handler.hasMessages(MSG_CONFIGURATION_CHANGED)) {
            handler.sendEmptyMessage(MSG_CONFIGURATION_CHANGED);
        }
    }
}
