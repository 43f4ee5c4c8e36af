// Stand-in for the system account app's callback binder: the object this app registers so the
// account app can call back. The account app is not rebuilt, so nothing calls it here.
package aidl;

import android.os.Binder;

public abstract class AccountCallback extends Binder {
}
