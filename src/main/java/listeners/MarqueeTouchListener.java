package listeners;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.torviria.widget.button.VButtonHelper;

public final class MarqueeTouchListener implements View.OnTouchListener {
    public final VButtonHelper button;

    public MarqueeTouchListener(VButtonHelper button) {
        this.button = button;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // The marquee is set up at the start of each touch.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Start scrolling the label as a marquee once it is touched
            this.button.textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            this.button.textView.setMarqueeRepeatLimit(3);
            this.button.textView.setFocusable(true);
            this.button.textView.setSingleLine(true);
            this.button.textView.setFocusableInTouchMode(true);
            this.button.button.requestFocus();
        }

        // Returning false leaves the event unconsumed, so normal press handling still runs.
        return false;
    }
}
