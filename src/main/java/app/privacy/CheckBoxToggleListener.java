/*
 * Click handler that flips a dialog check box on each click to whatever view it is attached to,
 * then reads the new state while the privacy compliance view has a listener.
 */
package app.privacy;

import android.view.View;
import android.widget.CheckBox;

import com.torviria.widget.dialog.VDialogCustomCheckBox;
import com.torviria.widget.privacycompliance.VPrivacyComplianceView;

public class CheckBoxToggleListener implements View.OnClickListener {

    public final CheckBox checkBox;
    public final VPrivacyComplianceView view;

    public CheckBoxToggleListener(VDialogCustomCheckBox vDialogCustomCheckBox, VPrivacyComplianceView view, String s) {
        this.checkBox = vDialogCustomCheckBox;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The box is toggled first, so any read of isChecked after this line sees the new state.
        checkBox.setChecked(!checkBox.isChecked());
        if (view.listener != null) {
            checkBox.isChecked();
            view.listener.getClass();
        }
    }
}
