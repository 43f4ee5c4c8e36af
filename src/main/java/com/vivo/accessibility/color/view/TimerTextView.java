/*
 * A one-second countdown label. run() reposts itself on the view's own queue while running is
 * true, and each tick shows the current second with an "s" suffix. When the count passes zero, it
 * resets to 8 and sends message 0 to the handler given through setHandler, so setHandler must be
 * called before the first wrap.
 */
package com.vivo.accessibility.color.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.accessibility.color.R;

@SuppressLint("AppCompatCustomView")
public class TimerTextView extends RelativeLayout implements Runnable {
    public int second;
    public Handler handler;
    public TextView titleView;
    public boolean running = false;

    @Override
    public void run() {
        // Clearing running stops the loop at its next tick. Each tick reposts itself only while
        // the flag is set.
        if (running) {
            String title = second + "s";
            titleView.setText(title);
            // The value is shown before it is decremented. Starting from 3, the ticks show 3s, 2s,
            // 1s and 0s; then the count drops to -1, the message fires, and the next tick shows
            // 8s.
            if (--second < 0) {
                // countdown finished: restart from 8 and notify the handler
                second = 8;
                Message message = Message.obtain();
                message.what = 0;
                handler.sendMessage(message);
            }
            // This repost is what keeps the countdown ticking.
            postDelayed(this, 1000L);
        } else {
            // Drops any run still queued so no later tick runs.
            removeCallbacks(this);
        }
    }


    public TimerTextView(Context context) {
        this(context, null);
    }


    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public TimerTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        // Inflates the layout into this view itself, so findViewById finds the title inside it.
        inflate(context, R.layout.color_timer_text, this);
        titleView = (TextView) findViewById(R.id.title);
    }
}
