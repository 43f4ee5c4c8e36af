/*
 * Click handler that links a dialog check box to a privacy compliance view; on click it reads the
 * box's checked state, but only while the view has a listener set.
 */
package app.privacy;

import android.view.View;
import android.widget.CheckBox;

import com.torviria.widget.dialog.VDialogCustomCheckBox;
import com.torviria.widget.privacycompliance.VPrivacyComplianceView;

public class CheckBoxClickListener implements View.OnClickListener {

    public final CheckBox checkBox;
    public final VPrivacyComplianceView view;

    public CheckBoxClickListener(VDialogCustomCheckBox vDialogCustomCheckBox, VPrivacyComplianceView view, String s) {
        this.checkBox = vDialogCustomCheckBox;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // When the view has no listener, the click has no effect.
        if (view.listener != null) {
            checkBox.isChecked();
            view.listener.getClass();
        }
    }
}
