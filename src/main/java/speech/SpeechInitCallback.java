package speech;

/**
 * The callback interface for speech initialization.
 *
 * <p>This interface defines the callback methods that are invoked when the speech
 * initialization process completes successfully or encounters an error.
 *
 * <p>Implement this interface to receive notifications about the status of the
 * speech initialization.
 */
public interface SpeechInitCallback {
    /**
     * Called when the speech initialization process is successful.
     *
     * <p>Implement this method to perform any necessary actions after the speech
     * initialization is complete.
     */
    void onInitSuccess();

    /**
     * Called when an error occurs during the speech initialization process.
     *
     * @param code        The error code indicating the type of error.
     * @param description The description of the error.
     */
    void onInitFailed(int code, String description);
}
