/*
 * Receives the outcome of an engine init, tagged with the engine type.
 */
package app.tts;

public interface TtsEventCallback {
    void onSuccess(int engineType);

    void onError(int engineType, int errorCode, String errorMsg);
}
