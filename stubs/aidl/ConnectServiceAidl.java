// Stand-in for the system account app's binder interface (descriptor
// com.bbk.account.aidl.ConnectServiceAIDL). The sign-in service itself is not rebuilt: the proxy
// writes each call onto the binder it is given, and without the account app nothing answers.
package aidl;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ConnectServiceAidl extends IInterface {
    String DESCRIPTOR = "com.bbk.account.aidl.ConnectServiceAIDL";

    void updateIntent(Intent intent) throws RemoteException;

    void registerCallback(String packageName, String signedKey, AccountCallback callback) throws RemoteException;

    /**
     * Unlike an AIDL-generated Stub, this one has no onTransact dispatch and no asInterface. A
     * subclass that receives these transactions therefore gets only Binder's default handling,
     * which never runs updateIntent or registerCallback.
     */
    abstract class Stub extends Binder implements ConnectServiceAidl {
        /** The first call's transaction code. */
        public static int code = IBinder.FIRST_CALL_TRANSACTION;

        public static final class Proxy implements ConnectServiceAidl {
            private final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void updateIntent(Intent intent) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeTypedObject(intent, 0);
                    remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void registerCallback(String packageName, String signedKey, AccountCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    data.writeString(signedKey);
                    data.writeStrongBinder(callback);
                    remote.transact(code + 1, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
