/*
 * Lets callers add and remove MusicMainUpdateCallback listeners.
 */
package app.upgrade.api;

import app.model.MusicMainUpdateCallback;

public interface UpgradeListenerRegistry {

    void addListener(MusicMainUpdateCallback listener);

    void removeListener(MusicMainUpdateCallback listener);
}
