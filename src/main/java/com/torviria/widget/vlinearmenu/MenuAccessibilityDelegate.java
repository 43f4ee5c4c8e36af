/*
 * Makes accessibility services describe a menu item's view as a button, while keeping the rest of
 * its node info.
 */
package com.torviria.widget.vlinearmenu;

import android.view.View;
import android.widget.Button;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/** A menu item reads as a button to accessibility services. */
public final class MenuAccessibilityDelegate extends AccessibilityDelegateCompat {
    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        // The superclass fills in the standard node info first, and then only the class name is
        // replaced.
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setClassName(Button.class.getName());
    }
}
