/*
 * Each layout pass of the view it listens on sets the icon's gravity from the text's line count.
 * Wrapped text pins the icon to the top, and a single line centres it vertically.
 */
package lorvovio;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public final class ContentLayoutListener implements View.OnLayoutChangeListener {
    public final LorvoVioWindow popup;

    public ContentLayoutListener(LorvoVioWindow lorvoVio) {
        this.popup = lorvoVio;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (popup.viewWrap.text.getLineCount() > 1) {
            ((LinearLayout.LayoutParams) popup.viewWrap.icon.getLayoutParams()).gravity = Gravity.TOP;
        } else {
            ((LinearLayout.LayoutParams) popup.viewWrap.icon.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;
        }
    }
}
