/*
 * volatile makes each write visible to readers on other threads.
 */
package kotlinx.coroutines.scheduling;

/** An initialisation state: 0 not started, 1 in progress, 2 done. */
public final class InitState {
    public volatile int value;
}
