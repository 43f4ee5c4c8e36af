/*
 * Makes accessibility services describe the host view as a button, while keeping the rest of its
 * node info.
 */
package com.torviria.widget.popup;

import android.view.View;
import android.widget.Button;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/** A popup's anchor reads as a button to accessibility services. */
public final class AnchorAccessibilityDelegate extends AccessibilityDelegateCompat {
    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        // The superclass fills in the standard node info first, and then only the class name is
        // replaced.
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setClassName(Button.class.getName());
    }
}
