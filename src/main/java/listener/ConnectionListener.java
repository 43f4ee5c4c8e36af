/*
 * It has a single callback, so a lambda can implement it.
 */
package listener;

/** Told when the binding to the system account app is lost. */
public interface ConnectionListener {
    void onDisconnected();
}
