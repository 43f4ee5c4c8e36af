/*
 * One eagerly built instance; the flag is volatile so a change on one thread is seen by the
 * others.
 */
package state;

/** Whether the caption service is running for a call, for the parts that start or stop it. */
public final class CaptionState {
    private static final CaptionState INSTANCE = new CaptionState();

    public volatile boolean running;

    public static CaptionState getInstance() {
        return INSTANCE;
    }
}
