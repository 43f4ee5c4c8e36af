/*
 * Every callback has an empty default, so a subclass overrides only the events it cares about.
 * requestId ties begin, progress, completion and errors to one speak request.
 */
package coroutine;

/**
 * Listener of one TTS request: its start, play progress, end and errors. Each request is named by
 * the id given to the engine; subclasses override what they need.
 */
public class PreferenceHelper {
    public void onSpeakBegin(long requestId) {
    }

    public void onBufferProgress(int engineType, long requestId, int percent, int start, int end, byte[] audio) {
    }

    public void onPlayProgress(long requestId, int percent) {
    }

    public void onPlayCompleted(long requestId) {
    }

    public void onError(String description, int engineType, long requestId, int code) {
    }

    public void onEnd(int engineType) {
    }
}
