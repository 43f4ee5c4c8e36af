/*
 * One call per dialog choice; a single boolean carries the result.
 */
package app.call;

/** Told the choice made in a call dialog: whether its check box was ticked. */
public interface StateCallback {
    void onResult(boolean enable);
}
