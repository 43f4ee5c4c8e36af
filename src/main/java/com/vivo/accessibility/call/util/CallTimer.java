/*
 * Repeating timer built on Handler. It posts its callback to the looper of the thread that
 * constructs it, and each callback reruns scheduleNextTick, which posts the next tick and then
 * runs task. start runs task right away. cancel removes the pending tick and clears running, which
 * makes scheduleNextTick a no-op.
 */
package com.vivo.accessibility.call.util;

import android.os.Handler;
import android.os.SystemClock;

public class CallTimer extends Handler{
    public Runnable task;
    public Runnable tickCallback;
    public long interval = 0;
    public long nextTime = 0;
    public boolean running = false;

    public CallTimer(Runnable task){
        this.task = task;
        tickCallback = new CallTimerCallback();
    }

    public void cancel() {
        removeCallbacks(tickCallback);
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * A non-positive interval is rejected without cancelling a timer that is already running; any
     * other interval restarts the timer from now.
     */
    public boolean start(long interval) {
        if (interval <= 0) {
            return false;
        }

        cancel();
        this.interval = interval;
        nextTime = SystemClock.uptimeMillis();
        running = true;

        scheduleNextTick();
        return true;
    }

    public final void scheduleNextTick() {
        if (!running) {
            return;
        }

        // Missed ticks are skipped. With interval 1000 and nextTime 5000, a callback running late
        // at 7200 steps to 6000, 7000 and 8000, then posts at 8000. The tick is posted before task
        // runs, so a task that calls cancel removes it.
        long afterTime = SystemClock.uptimeMillis();
        // Keep adding interval to next time until it's in the future.
        do {
            nextTime += interval;
        } while (afterTime >= nextTime);

        postAtTime(tickCallback, nextTime);
        task.run();
    }

    public class CallTimerCallback implements Runnable {
        @Override
        public void run() {
            runScheduled(CallTimer.this);
        }
    }

    public static void runScheduled(CallTimer timer) {
        timer.scheduleNextTick();
    }
}
