// Stand-in for the vendor widget library's radio button (com.torviria.widget.selection.VRadioButton): a platform
// RadioButton.
package com.torviria.widget.selection;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class VRadioButton extends RadioButton {
    public VRadioButton(Context context) {
        super(context);
    }

    public VRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
