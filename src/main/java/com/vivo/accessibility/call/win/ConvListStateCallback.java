/*
 * Adds to FloatCallback a way to reach the owning FloatWindow.
 */
package com.vivo.accessibility.call.win;

import app.obtedor.anim.FloatCallback;

/** The caption panel's route back to the window and its message model. */
public interface ConvListStateCallback extends FloatCallback {
    FloatWindow owner();
}
