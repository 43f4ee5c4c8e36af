package listeners;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

public final class MarqueeTouchListener implements View.OnTouchListener {
    public final com.torviria.widget.button.a_2 button;

    public MarqueeTouchListener(com.torviria.widget.button.a_2 button) {
        this.button = button;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Action 0 is ACTION_DOWN, so the marquee is set up at the start of each touch.
        if (event.getAction() == 0) {
            // Start scrolling the label as a marquee once it is touched
            this.button.b.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            this.button.b.setMarqueeRepeatLimit(3);
            this.button.b.setFocusable(true);
            this.button.b.setSingleLine(true);
            this.button.b.setFocusableInTouchMode(true);
            this.button.J.requestFocus();
        }

        // Returning false leaves the event unconsumed, so normal press handling still runs.
        return false;
    }
}
