// Stand-in for the vendor widget library's switch colour delegate (com.torviria.widget.components.switches.SwitchDelegate):
// hands the follow-system-colour setting on to its switch.
package com.torviria.widget.components.switches;

public final class SwitchDelegate {
    private final a_2 toggle;

    SwitchDelegate(a_2 toggle) {
        this.toggle = toggle;
    }

    public void setFollowSystemColor(boolean follow) {
        toggle.n(follow);
    }
}
