/*
 * Runs after the default node setup, then overrides class name, hint and text from the search
 * view's edit field at the moment the node is built.
 */
package support;

import android.view.View;
import android.widget.EditText;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.torviria.widget.search.VSearchView;

/**
 * The accessibility delegate of a VSearchView's search box: the box reads as an edit field with the typed text,
 * or with the hint while it is empty.
 */
public final class SearchAccessibilityDelegate extends AccessibilityDelegateCompat {
    private final VSearchView searchView;

    public SearchAccessibilityDelegate(VSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        EditText edit = searchView.getSearchEdit();
        // Reporting EditText as the class makes accessibility services announce the box as an
        // editable field.
        info.setClassName(EditText.class.getName());
        info.setHintText(edit.getHint());
        // An empty box is read by its hint, so it still has something to read when a hint is set.
        info.setText(edit.getText().length() > 0 ? edit.getText() : edit.getHint());
    }
}
