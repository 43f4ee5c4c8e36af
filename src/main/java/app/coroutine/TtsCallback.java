/*
 * Adapter with empty bodies, so a subclass overrides only the events it needs; onError overrides
 * the PreferenceHelper method with the same do-nothing behaviour.
 */
package app.coroutine;

import coroutine.PreferenceHelper;

/**
 * Listener of one call reply being spoken: its start, play progress, end and errors. Each request
 * is named by the id given with the text.
 */
public class TtsCallback extends PreferenceHelper {
    public void onStart(long requestId) {
    }

    public void onProgress(long requestId, int progress) {
    }

    public void onEnd(long requestId) {
    }

    @Override
    public void onError(String text, int errorCode, long requestId, int offset) {
    }
}
