/*
 * Checked-change listener for a BbkMoveBoolButton that stores a VLoadingMoveBoolButton$c target;
 * each change touches the target only after checking it is not null, so a null target is accepted.
 */
package app.ui.util;

import android.widget.BbkMoveBoolButton;

import com.torviria.widget.components.switches.VLoadingMoveBoolButton$c;

public final class CheckedChangeRelay implements BbkMoveBoolButton.OnCheckedChangeListener {

    public final VLoadingMoveBoolButton$c target;

    public CheckedChangeRelay(VLoadingMoveBoolButton$c target) {
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(BbkMoveBoolButton buttonView, boolean isChecked) {
        if (this.target != null) {
            this.target.getClass();
        }
    }
}
