package speech;

import com.vivo.speechsdk.api.InitListener;
import com.vivo.speechsdk.api.SpeechError;

import java.util.HashSet;

/**
 * The SpeechInitListener class implements the InitListener interface and provides
 * callbacks for the initialization of the speech SDK.
 */
public final class SpeechInitListener implements InitListener {
    public final SpeechManager manager;

    public SpeechInitListener(SpeechManager manager) {
        this.manager = manager;
    }

    /**
     * Called when an error occurs during the initialization process.
     *
     * <p>This method updates the state of the SpeechManager to indicate an error
     * and notifies all registered listeners about the error.
     *
     * @param error The SpeechError object containing information about the error.
     */
    @Override
    public void onError(SpeechError error) {
        // The state is set to 0 before any callback runs, so callbacks observe the failed state. A
        // null state is skipped.
        final SpeechManager speechManager = manager;
        if (speechManager.state != null) {
            speechManager.state.value = 0;
        }
        // Callbacks run in HashSet order, which is unspecified. Null entries, which a HashSet can
        // hold, are skipped.
        for (SpeechInitCallback listener : (HashSet<SpeechInitCallback>) speechManager.listeners) {
            if (listener != null) {
                listener.onInitFailed(error.getCode(), error.getDescription());
            }
        }
    }

    /**
     * Called when the initialization process is successful.
     *
     * <p>This method updates the state of the SpeechManager to indicate success
     * and notifies all registered listeners about the successful initialization.
     */
    @Override
    public void onSuccess() {
        // The state is set to 2 before callbacks run, so they observe it already updated.
        final SpeechManager speechManager = manager;
        if (speechManager.state != null) {
            speechManager.state.value = 2;
        }
        for (SpeechInitCallback listener : (HashSet<SpeechInitCallback>) speechManager.listeners) {
            if (listener != null) {
                listener.onInitSuccess();
            }
        }
    }
}
