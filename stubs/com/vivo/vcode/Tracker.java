// Stand-in for com.vivo.vcode.Tracker, the analytics SDK. Events are kept inside the process, in
// the order given; nothing leaves it. getEvents lets a test see what was reported.
package com.vivo.vcode;

import com.vivo.vcode.bean.SingleEvent;
import com.vivo.vcode.bean.TraceEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Tracker {
    private static final List<Object> EVENTS = Collections.synchronizedList(new ArrayList<>());

    private Tracker() {
    }

    public static boolean onSingleEvent(SingleEvent event) {
        return EVENTS.add(event);
    }

    public static boolean onTraceEvent(TraceEvent event) {
        return EVENTS.add(event);
    }

    public static List<Object> getEvents() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }
}
