// Stand-in for the system account app's command service binder interface (descriptor
// com.bbk.account.aidl.CommandService). The sign-in service itself is not rebuilt: the proxy
// writes each call onto the binder it is given, and without the account app nothing answers.
package aidl;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface CommandService extends IInterface {
    String DESCRIPTOR = "com.bbk.account.aidl.CommandService";

    void doCommand(Bundle params, String packageName) throws RemoteException;

    void registerCallback(String packageName, ServiceCallbackBase callback) throws RemoteException;

    /**
     * Unlike an AIDL-generated Stub, this class is not a Binder and only wraps a binder in a
     * Proxy. The service side cannot be implemented through it.
     */
    final class CommandServiceStub {
        public static CommandService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof CommandService ? (CommandService) local : new Proxy(binder);
        }
    }

    final class Proxy implements CommandService {
        private final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public void doCommand(Bundle params, String packageName) throws RemoteException {
            Parcel data = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeBundle(params);
                data.writeString(packageName);
                remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, null, IBinder.FLAG_ONEWAY);
            } finally {
                data.recycle();
            }
        }

        @Override
        public void registerCallback(String packageName, ServiceCallbackBase callback) throws RemoteException {
            Parcel data = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(packageName);
                data.writeStrongBinder(callback);
                remote.transact(IBinder.FIRST_CALL_TRANSACTION + 1, data, null, IBinder.FLAG_ONEWAY);
            } finally {
                data.recycle();
            }
        }
    }
}
