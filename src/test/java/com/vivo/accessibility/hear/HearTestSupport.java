/*
 * Helpers for Robolectric tests whose work leaves the test thread and posts its results back to
 * the main looper. await and settle alternate between advancing the main looper's clock and a
 * short real sleep, so background threads can finish and the callbacks they post then run.
 * runTasks drains a fixed count of tasks instead, and count queries a content provider through the
 * application's resolver.
 */
package com.vivo.accessibility.hear;

import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** Waiting for work that crosses the IO scheduler and comes back on the main thread. */
final class HearTestSupport {
    private HearTestSupport() {
    }

    /** Lets the main thread's clock run (100 ms steps, at most 10 s) until the condition holds. */
    static boolean await(BooleanSupplier condition) {
        // 100 rounds of 100 ms give the ten-second cap on simulated time, and the sleeps add at
        // least one second of real time.
        for (int i = 0; i < 100; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            // idleFor runs every main-looper task due within the next 100 ms of simulated time,
            // including tasks that background work posted since the last round.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // The real sleep gives worker threads time to post. Restoring the interrupt flag
                // keeps the loop running but lets the caller still see the interrupt.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // One last check after the final round, so a condition that became true during that round
        // still counts.
        return condition.getAsBoolean();
    }

    /** Lets about a second pass, for work that should not change anything. */
    static void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Runs a fixed number of main-thread tasks, so a screen that never settles still ends. */
    static void runTasks(int count) {
        for (int i = 0; i < count; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    /** Rows of a provider table that match the selection. */
    static int count(Uri uri, String selection, String... args) {
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                .query(uri, null, selection, args, null)) {
            // A null cursor counts as zero rows, and try-with-resources closes any cursor that was
            // returned.
            return cursor == null ? 0 : cursor.getCount();
        }
    }
}
