/*
 * Shared helpers for the call tests. They build the provider's table URIs, seed a call with one
 * caption, and give a RecyclerView a real size so it creates rows. They also poll for results that
 * the app's background work posts back to the main looper.
 */
package com.vivo.accessibility.call;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import java.util.function.BooleanSupplier;

/** What the call tests share: the provider's tables and waiting for work done off the main thread. */
final class CallTests {
    /**
     * Each table is a path segment under this authority, and the provider reads only the first
     * segment as the table name.
     */
    static final Uri BASE = Uri.parse("content://com.vivo.accessibility.call.provider.DatabaseProvider");

    static Uri table(String name) {
        return Uri.withAppendedPath(BASE, name);
    }

    /** A call's row and one caption of it; returns the call's id. */
    static long insertCall(ContentResolver resolver, String number, long start, String caption) {
        ContentValues phone = new ContentValues();
        phone.put("phone_num", number);
        phone.put("start_time", start);
        // The new row's id is parsed from the returned URI and becomes the caption's phone_id,
        // which links the two rows. A null URI would make parseId throw.
        long phoneId = ContentUris.parseId(resolver.insert(table("call_phone"), phone));
        ContentValues msg = new ContentValues();
        msg.put("phone_id", phoneId);
        msg.put("msg_content", caption);
        // Type 1 marks a heard caption, and modify_time is set one after the call's start.
        msg.put("msg_type", 1);
        msg.put("modify_time", start + 1);
        resolver.insert(table("call_msg_info"), msg);
        return phoneId;
    }

    static void layout(View view) {
        // A RecyclerView has no children until it is measured and laid out, so getChildAt(0) would
        // be null without this. A 1080 by 1920 frame is enough for the few rows the tests read.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Runs the main looper until the condition holds (the app's I/O pool posts its results there). */
    static void await(BooleanSupplier condition) {
        // This runs up to 200 rounds of 50 ms looper time plus 10 ms of real sleep, which gives
        // background threads about 2 s of real time before the final assert fails.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The interrupt flag is restored so that callers can still see the interruption,
                // and the loop carries on.
                Thread.currentThread().interrupt();
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
