// Stand-in for com.vivo.vcode.bean.SingleEvent: one analytics event with its parameters.
package com.vivo.vcode.bean;

import java.util.HashMap;
import java.util.Map;

public class SingleEvent {
    public final String moduleId;
    public final String eventId;
    public final long startTime;
    public final long duration;
    public final Map<String, String> params;

    public SingleEvent(String moduleId, String eventId, long startTime, long duration, Map<String, String> params) {
        this.moduleId = moduleId;
        this.eventId = eventId;
        this.startTime = startTime;
        this.duration = duration;
        this.params = params == null ? new HashMap<>() : new HashMap<>(params);
    }

    @Override
    public String toString() {
        return "SingleEvent{" + moduleId + ", " + eventId + ", " + params + "}";
    }
}
