/*
 * Process-wide ConcurrentHashMap reached through Holder.INSTANCE, created when Holder is first
 * accessed.
 */
package app.throttle;

import java.util.concurrent.ConcurrentHashMap;

public final class SharedMap {

    public final ConcurrentHashMap map = new ConcurrentHashMap<>();

    public static final class Holder {
        public static final SharedMap INSTANCE = new SharedMap();
    }
}
