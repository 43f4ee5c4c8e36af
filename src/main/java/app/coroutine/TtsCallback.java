package app.coroutine;

/**
 * Listener of one call reply being spoken: its start, play progress, end and errors, and the
 * synthesised audio as it comes. Each request is named by the id given with the text.
 */
public class TtsCallback {
    public void onStart(long requestId) {
    }

    public void onProgress(long requestId, int progress) {
    }

    public void onEnd(long requestId) {
    }

    public void onError(String text, int errorCode, long requestId, int offset) {
    }

    public void onAudioData(int sequence, long messageId, int sampleRate, int begin, int end, byte[] audio) {
    }

    public void onDataEnd(int sequence) {
    }
}
