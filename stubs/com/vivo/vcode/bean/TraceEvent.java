// Stand-in for com.vivo.vcode.bean.TraceEvent: one analytics event of a traced flow.
package com.vivo.vcode.bean;

import java.util.HashMap;
import java.util.Map;

public class TraceEvent {
    public final String moduleId;
    public final String eventId;
    public final Map<String, String> params;

    public TraceEvent(String moduleId, String eventId, Map<String, String> params) {
        this.moduleId = moduleId;
        this.eventId = eventId;
        this.params = params == null ? new HashMap<>() : new HashMap<>(params);
    }

    @Override
    public String toString() {
        return "TraceEvent{" + moduleId + ", " + eventId + ", " + params + "}";
    }
}
