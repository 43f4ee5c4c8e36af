package speech;

import java.util.HashSet;

import kotlinx.coroutines.scheduling.InitState;

/**
 * The SpeechManager class holds the speech initialization state and the set of
 * callbacks that are notified about the initialization result.
 *
 * <p>This class follows the singleton pattern; use {@link #getInstance()}.
 */
public final class SpeechManager {
    /**
     * The field is volatile so the double-checked read in getInstance never sees a partly
     * constructed instance.
     */
    public volatile static SpeechManager instance;

    public InitState state;

    /**
     * This is a raw set, so adding the same callback twice still notifies it only once.
     */
    public HashSet listeners = null;

    public SpeechManager() {
        this.state = new InitState();
        this.listeners = new HashSet<Object>();
    }

    /**
     * Returns the singleton instance of the SpeechManager.
     *
     * <p>This method uses double-checked locking for thread-safe lazy initialization.
     *
     * @return The single instance of SpeechManager.
     */
    public static SpeechManager getInstance() {
        if (instance == null) {
            synchronized (SpeechManager.class) {
                if (instance == null) {
                    instance = new SpeechManager();
                }
            }
        }
        return instance;
    }
}
