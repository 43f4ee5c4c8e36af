/*
 * Delegates create() to a builder chosen by the ROM version, after copying this builder's state
 * into it.
 */
package com.torviria.widget.dialog;

import android.app.Dialog;
import android.content.Context;

import com.torviria.core.utils.VRomVersionUtils;

/** Builds the dialog that suits the ROM: a VDialog from ROM 13 on, a platform AlertDialog before. */
public class CustomDialogBuilder extends BaseDialogBuilder {
    public CustomDialogBuilder(Context context, int type) {
        super(context, type);
    }

    @Override
    public Dialog create() {
        // A merged ROM version of 13.0 or higher selects Rom14DialogBuilder, and anything lower
        // selects Rom13DialogBuilder; for example, 12.5 gives Rom13DialogBuilder.
        BaseDialogBuilder builder = VRomVersionUtils.getMergedRomVersion(context) >= 13.0f
                ? new Rom14DialogBuilder(context, type) : new Rom13DialogBuilder(context, type);
        builder.params = params;
        builder.onShowListener = onShowListener;
        builder.checkBoxText = checkBoxText;
        Dialog dialog = builder.create();
        // Copied back so that getCheckBox() on this builder returns the box the delegate made.
        checkBox = builder.checkBox;
        return dialog;
    }
}
