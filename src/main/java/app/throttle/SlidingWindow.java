/*
 * Keeps the elapsed-realtime timestamps of recent calls. record appends the current time and drops
 * entries older than one second. All of this runs under lock, which LogRateLimiter also takes when
 * it reads the size.
 */
package app.throttle;

import android.os.SystemClock;

import common.CollectionUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 1s以内的对应的记录 (1秒内)
 */
public final class SlidingWindow {
    public final ArrayList timestamps = new ArrayList<>();
    public final Object lock = new Object();

    public final void record() {
        long timeMillis = SystemClock.elapsedRealtime();
        // Timestamps are appended in rising order, since elapsedRealtime does not go backwards, so
        // pruning can stop at the first entry still inside the window.
        synchronized (lock) {
            timestamps.add(timeMillis);
            ArrayList stamps = timestamps;
            if (!CollectionUtils.isEmpty(stamps)) {
                Iterator iterator = stamps.iterator();
                while (iterator.hasNext()) {
                    Object object = iterator.next();
                    if (object == null) {
                        // 移除空值
                        iterator.remove();
                    } else {
                        if (object instanceof Long) {
                            long oldTime = ((Long) object).longValue();
                            long delta = Math.abs(timeMillis - oldTime);
                            // 计算时间差 为1秒内的数据
                            if (delta <= 1000L) {
                                break;
                            }
                            // 移除1秒之前的时间
                            iterator.remove();
                        }
                    }
                }
            }

        }
    }
}
