/*
 * Picks a TextView's alignment after its text is laid out: text wrapped over several lines is
 * start-aligned, and a single line is centred.
 */
package app.ui.callfloat;

import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public final class GravityLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final TextView textView;

    public GravityLayoutListener(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void onGlobalLayout() {
        if (textView.getLineCount() > 1) {
            textView.setGravity(Gravity.START);
        } else {
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        // The listener removes itself, so gravity is decided only on the first layout pass; later
        // text changes keep that choice.
        textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
