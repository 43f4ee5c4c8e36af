// Stand-in for the vendor widget library's inner switch of VLoadingMoveBoolButton (named a_2 by its callers): the
// toggle with its colour and loading-style settings.
package com.torviria.widget.components.switches;

import android.content.Context;

public class a_2 extends VMoveBoolButton {
    int loadingType;

    public a_2(Context context) {
        super(context);
    }

    /** Follow the system colour or not. */
    public void n(boolean follow) {
        followSystemColor = follow;
        invalidate();
    }

    /** Reapplies the colours. */
    public void g() {
        invalidate();
    }

    /** Stops what runs on the switch, before it is dropped. */
    public void l() {
        clearAnimation();
    }

    public void b(int phoneVersion, int type) {
        loadingType = type;
    }

    public void i(int type) {
        loadingType = type;
    }
}
