/*
 * Drives a spring system by calling its loop with the milliseconds since the previous frame, over
 * and over until stopped. The factory always builds the Choreographer-based looper, which re-posts
 * a frame callback each frame. The legacy looper instead re-posts a Runnable to a Handler, so it
 * runs whenever the message queue reaches it rather than in step with frames. Both follow one
 * order: start records the time and queues one callback, each frame measures elapsed time, steps
 * the system, updates the time and queues itself again, and stop clears the flag and removes the
 * queued callback.
 */
package com.vivo.springkit.rebound;

import android.annotation.TargetApi;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Choreographer;

public abstract class AndroidSpringLooperFactory {
    public static SpringLooper createSpringLooper() {
        return ChoreographerAndroidSpringLooper.create();
    }

    public static class LegacyAndroidSpringLooper extends SpringLooper {
        public long lastFrameTime;
        public final Handler handler;
        public boolean running;
        /**
         * Since each run re-posts immediately, two runs can fall within the same millisecond and
         * pass an elapsed time of 0.
         */
        public final Runnable frameRunnable = new Runnable() {
            @Override
            public void run() {
                if (LegacyAndroidSpringLooper.this.running && LegacyAndroidSpringLooper.this.springSystem != null) {
                    long currentTimeMillis = SystemClock.uptimeMillis();
                    long elapsedMillis = currentTimeMillis - LegacyAndroidSpringLooper.this.lastFrameTime;
                    LegacyAndroidSpringLooper.this.springSystem.loop(elapsedMillis);
                    LegacyAndroidSpringLooper.this.lastFrameTime = currentTimeMillis;
                    LegacyAndroidSpringLooper.this.handler.post(LegacyAndroidSpringLooper.this.frameRunnable);
                }
            }
        };

        public LegacyAndroidSpringLooper(Handler handler) {
            this.handler = handler;
        }

        public static SpringLooper create() {
            // The no-argument Handler binds to the calling thread's Looper, so create must run on
            // a thread that has one.
            return new LegacyAndroidSpringLooper(new Handler());
        }

        @Override
        public void start() {
            if (!this.running) {
                this.running = true;
                this.lastFrameTime = SystemClock.uptimeMillis();
                // Removing first ensures only one Runnable is pending, so the chain never runs
                // twice per turn.
                this.handler.removeCallbacks(this.frameRunnable);
                this.handler.post(this.frameRunnable);
            }
        }

        @Override
        public void stop() {
            // Clearing the flag and removing the callback together end the chain; a later start
            // begins it again with a fresh time.
            this.running = false;
            this.handler.removeCallbacks(this.frameRunnable);
        }
    }

    @TargetApi(16)
    public static class ChoreographerAndroidSpringLooper extends SpringLooper {
        public final Choreographer choreographer;
        /**
         * Elapsed time comes from SystemClock.uptimeMillis, not frameTimeNanos, to match the time
         * base that start records.
         */
        public final Choreographer.FrameCallback frameCallback = new Choreographer.FrameCallback() {
            @Override
            public void doFrame(long frameTimeNanos) {
                // The chain continues only while the looper is started and the springSystem
                // inherited from SpringLooper is set. For example, a start at 1000 ms followed by
                // a frame at 1016 ms calls loop(16) and stores 1016 for the next frame.
                if (ChoreographerAndroidSpringLooper.this.running && ChoreographerAndroidSpringLooper.this.springSystem != null) {
                    long currentTimeMillis = SystemClock.uptimeMillis();
                    long elapsedMillis = currentTimeMillis - ChoreographerAndroidSpringLooper.this.lastFrameTime;
                    ChoreographerAndroidSpringLooper.this.springSystem.loop(elapsedMillis);
                    ChoreographerAndroidSpringLooper.this.lastFrameTime = currentTimeMillis;
                    ChoreographerAndroidSpringLooper.this.choreographer.postFrameCallback(ChoreographerAndroidSpringLooper.this.frameCallback);
                }
            }
        };
        public long lastFrameTime;
        public boolean running;

        public ChoreographerAndroidSpringLooper(Choreographer choreographer) {
            this.choreographer = choreographer;
        }

        public static ChoreographerAndroidSpringLooper create() {
            // Choreographer.getInstance is per thread and needs the calling thread to have a
            // Looper.
            return new ChoreographerAndroidSpringLooper(Choreographer.getInstance());
        }

        @Override
        public void start() {
            if (!this.running) {
                this.running = true;
                // Resetting the time keeps the first step short instead of spanning the whole
                // stopped period.
                this.lastFrameTime = SystemClock.uptimeMillis();
                this.choreographer.removeFrameCallback(this.frameCallback);
                this.choreographer.postFrameCallback(this.frameCallback);
            }
        }

        @Override
        public void stop() {
            this.running = false;
            this.choreographer.removeFrameCallback(this.frameCallback);
        }
    }
}
