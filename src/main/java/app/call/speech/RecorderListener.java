/*
 * Recorder status callback whose error method has a default.
 */
package app.call.speech;

/** What a call recorder reports: its state (5 and 6 are failures) and its errors. */
public interface RecorderListener {
    void onStatus(int status);

    /**
     * Forwards errors into onStatus, so error codes share the status numbers.
     */
    default void onError(int errorCode) {
        onStatus(errorCode);
    }
}
