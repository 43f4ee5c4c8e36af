// Stand-in for the system account app's command-result callback binder. The account app is not
// rebuilt, so nothing calls it here.
package aidl;

import android.os.Binder;

public abstract class ServiceCallbackBase extends Binder {
}
