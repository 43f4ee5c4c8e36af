/*
 * Wraps a LifecycleRegistry for an owner that is neither activity nor fragment, so its observers
 * see only the events the owner posts through postEvent.
 */
package caption;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/** Gives a service a lifecycle: the service posts its own start, stop and destroy events. */
public final class ServiceLifecycleDispatcher {
    public final LifecycleRegistry lifecycle;

    public ServiceLifecycleDispatcher(LifecycleOwner owner) {
        lifecycle = new LifecycleRegistry(owner);
    }

    public void postEvent(Lifecycle.Event event) {
        lifecycle.handleLifecycleEvent(event);
    }
}
