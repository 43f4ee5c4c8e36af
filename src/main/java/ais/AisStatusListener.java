package ais;

/**
 * Told whether offline speech can be used: 0 yes, -2 its model must be downloaded first, -1 the AI
 * service cannot be reached.
 */
public interface AisStatusListener {
    void onStatus(int status);
}
