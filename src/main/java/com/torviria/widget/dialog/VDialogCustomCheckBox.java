/*
 * A VCheckBox with only the code constructor, so it is created in code rather than inflated from
 * XML.
 */
package com.torviria.widget.dialog;

import android.content.Context;

import com.torviria.widget.selection.VCheckBox;

/** The check box that a dialog shows under its content. */
public class VDialogCustomCheckBox extends VCheckBox {
    public VDialogCustomCheckBox(Context context) {
        super(context);
    }
}
