/*
 * Two callbacks: one for each state change and one for each filled audio buffer.
 */
package listener;

/** Hears what the microphone recorder does: its state changes and each buffer it fills. */
public interface RecordListener {
    void onState(int state);

    void onData(byte[] buffer);
}
