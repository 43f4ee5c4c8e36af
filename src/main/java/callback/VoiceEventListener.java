/*
 * Callback contract for voice progress states, completion and a flag change.
 */
package callback;

public interface VoiceEventListener {
    void onProgress(int state);

    void onDone();

    void onFlagChanged(boolean flag);
}
