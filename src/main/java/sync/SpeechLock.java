/*
 * Holds one static final object that every caller shares as a monitor.
 */
package sync;

/** The one lock under which speech engines are created and initialised. */
public final class SpeechLock {
    public static final Object LOCK = new Object();
}
