// Stand-in for the vendor widget library's check box (com.torviria.widget.selection.VCheckBox): a platform CheckBox.
package com.torviria.widget.selection;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class VCheckBox extends CheckBox {
    public VCheckBox(Context context) {
        super(context);
    }

    public VCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
