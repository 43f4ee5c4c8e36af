// Stand-in for the vendor widget library's button style helper (held by VButton.buttonHelper): applies the font
// weight to the button's label.
package com.torviria.widget.button;

import android.widget.TextView;

import com.torviria.core.utils.VTextWeightUtils;

public final class VButtonHelper {
    public final VButton button;
    public final TextView textView;

    VButtonHelper(VButton button) {
        this.button = button;
        this.textView = button.getButtonTextView();
    }

    public void updateButtonStyle() {
        VTextWeightUtils.setTextWeightRom14(textView, button.getFontWeight());
        button.invalidate();
    }
}
