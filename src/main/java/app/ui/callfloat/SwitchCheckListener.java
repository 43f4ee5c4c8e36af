/*
 * Forwards a switch's checked changes, together with the preference it was built for, to the
 * static IconSwitcherPreference.handleSwitchChanged, so the handler knows which preference
 * changed.
 */
package app.ui.callfloat;

import android.widget.BbkMoveBoolButton;

import com.vivo.accessibility.call.view.IconSwitcherPreference;

public final class SwitchCheckListener implements BbkMoveBoolButton.OnCheckedChangeListener {

    public final IconSwitcherPreference preference;

    public SwitchCheckListener(IconSwitcherPreference preference) {
        this.preference = preference;
    }

    @Override
    public void onCheckedChanged(BbkMoveBoolButton view, boolean isChecked) {
        IconSwitcherPreference.handleSwitchChanged(preference, isChecked);
    }
}
