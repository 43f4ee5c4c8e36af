/*
 * Keeps callbacks in a copy-on-write list, so a loop over the listeners on one thread never sees a
 * change made on another thread part way through.
 */
package fallback;

import java.util.concurrent.CopyOnWriteArrayList;

import app.model.MusicMainUpdateCallback;
import app.upgrade.api.UpgradeListenerRegistry;

/** Keeps the account listeners where no account SDK is available; nothing ever notifies them. */
public final class DefaultUpgradeListenerRegistry implements UpgradeListenerRegistry {
    public final CopyOnWriteArrayList<MusicMainUpdateCallback> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void addListener(MusicMainUpdateCallback listener) {
        // addIfAbsent keeps each callback only once; removing a callback that was never added
        // changes nothing.
        listeners.addIfAbsent(listener);
    }

    @Override
    public void removeListener(MusicMainUpdateCallback listener) {
        listeners.remove(listener);
    }
}
