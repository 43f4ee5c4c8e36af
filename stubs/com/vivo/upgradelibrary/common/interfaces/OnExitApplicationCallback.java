// Stand-in for com.vivo.upgradelibrary.common.interfaces.OnExitApplicationCallback: asked to quit
// the app before an install.
package com.vivo.upgradelibrary.common.interfaces;

public interface OnExitApplicationCallback {
    void onExitApplication();
}
