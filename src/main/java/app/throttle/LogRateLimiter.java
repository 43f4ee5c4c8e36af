/*
 * Throttles logging per tag. Each call records a timestamp in that tag's SlidingWindow, and calls
 * are refused once the window holds 299 entries from the last second.
 */
package app.throttle;

import android.text.TextUtils;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 日志的条数的限制
 */
public final class LogRateLimiter {
    public static final String TAG = RuleUtil.genTag(LogRateLimiter.class);
    /**
     * Maps each tag to its SlidingWindow.
     */
    public final ConcurrentHashMap limiters = new ConcurrentHashMap<>();

    /**
     * Holder.INSTANCE is built when Holder is first touched, giving one shared limiter.
     */
    public static final class Holder {
        public static final LogRateLimiter INSTANCE = new LogRateLimiter();
    }

    /**
     * 日志限流，如果1秒内打印超过300条，则只打印一条日志
     */
    public final boolean shouldLog(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return true;
        }

        ConcurrentHashMap map = limiters;
        Object limiter = map.get(tag);
        SlidingWindow window;
        if (limiter == null) {
            window = new SlidingWindow();
        } else {
            if (!(limiter instanceof SlidingWindow)) {
                // A value of another type under the tag lets the line through without recording
                // anything.
                return true;
            } else {
                window = (SlidingWindow) limiter;
            }
        }
        // Refused calls are recorded too, so a tag stays paused for as long as its call rate stays
        // high.
        window.record();
        // 更新window值
        map.put(tag, window);
        int timeCount = 0;
        Object lock = window.lock;
        synchronized (lock) {
            timeCount = window.timestamps.size();
        }
        if (timeCount >= 299) {
            synchronized (lock) {
                timeCount = window.timestamps.size();
            }
            // Trace: call 298 within a second leaves 298 entries and passes; call 299 reaches 299,
            // logs the pause notice once and returns false; later calls see 300 or more and are
            // refused silently.
            if (timeCount == 299) {
                String msg = androidx.activity.result.SharedHelpers.concat("TAG:", tag,
                        " Log printing has reached 300 lines per second. so pause!!!");
                LogUtil.i(TAG, msg);
            }
            return false;
        } else {
            return true;
        }
    }
}
