/*
 * Checkbox accessibility delegate that reports content changes, and every event it sends, as focus
 * events. For anything but a click it also speaks the stored description through the checkbox.
 */
package app.util;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.CheckBox;

import androidx.core.view.AccessibilityDelegateCompat;

public final class CheckBoxDelegate extends AccessibilityDelegateCompat {
    public final String description;
    public final View view;

    public CheckBoxDelegate(CheckBox checkBox, String description) {
        this.view = checkBox;
        this.description = description;
    }

    @Override
    public void onInitializeAccessibilityEvent(View view, AccessibilityEvent event) {
        // Rewritten before super fills the event, so services receive a focus event instead of a
        // content change.
        if(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED == event.getEventType()){
            event.setEventType(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        }
        super.onInitializeAccessibilityEvent(view, event);
    }

    @Override
    public void sendAccessibilityEvent(View view, int changeType) {
        if (changeType != AccessibilityEvent.TYPE_VIEW_CLICKED) {
            this.view.announceForAccessibility(description);
        }
        // The incoming type is discarded; every call sends TYPE_VIEW_FOCUSED for the host view.
        super.sendAccessibilityEvent(view, AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }
}
