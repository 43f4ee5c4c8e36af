/*
 * Binder interface in the usual AIDL layout for activity resumed and paused notifications, each
 * carrying two ints and a ComponentName. Stub is the receiving side: onTransact checks the
 * interface token, unpacks the parcel and calls the abstract methods. Proxy is the calling side:
 * it writes the same fields in the same order and makes a blocking transaction. asInterface
 * returns the local object in-process and a Proxy otherwise. Default does nothing, and _Parcel
 * writes a nullable Parcelable behind a 0/1 presence flag.
 */
package vivo.contentcatcher;

import android.content.ComponentName;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IActivityObserver extends IInterface {
    /**
     * Interface token that Proxy writes and Stub checks; both sides must use the same string.
     */
    String DESCRIPTOR = "vivo.contentcatcher.IActivityObserver";

    void activityPaused(int i, int i2, ComponentName componentName) throws RemoteException;

    void activityResumed(int i, int i2, ComponentName componentName) throws RemoteException;

    public static abstract class Stub extends Binder implements IActivityObserver {
        /**
         * Transaction codes shared with Proxy, which hardcodes 1 for resumed and 2 for paused;
         * changing one side alone sends calls to the wrong method.
         */
        static final int TRANSACTION_activityPaused = 2;
        static final int TRANSACTION_activityResumed = 1;

        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface finds it for callers
            // in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local implementation when the binder lives in this
         * process, and otherwise a Proxy that marshals calls.
         */
        public static IActivityObserver asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            return (queryLocalInterface == null || !(queryLocalInterface instanceof IActivityObserver)) ? new Proxy(iBinder) : (IActivityObserver) queryLocalInterface;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // Codes in the user transaction range 1 to 0xFFFFFF must start with the interface
            // token; enforceInterface throws SecurityException on a mismatch.
            if (i >= 1 && i <= 16777215) {
                parcel.enforceInterface(DESCRIPTOR);
            }
            // 1598968902 is Binder.INTERFACE_TRANSACTION, which is answered with the descriptor.
            if (i != 1598968902) {
                switch (i) {
                    case 1:
                        // Reads follow Proxy's write order: two ints, then a presence flag and the
                        // ComponentName, which is null when the flag is 0.
                        activityResumed(parcel.readInt(), parcel.readInt(), _Parcel.readTypedObject(parcel, ComponentName.CREATOR));
                        parcel2.writeNoException();
                        return true;
                    case 2:
                        activityPaused(parcel.readInt(), parcel.readInt(), _Parcel.readTypedObject(parcel, ComponentName.CREATOR));
                        parcel2.writeNoException();
                        return true;
                    default:
                        // Unknown codes fall back to Binder's default handling.
                        return super.onTransact(i, parcel, parcel2, i2);
                }
            }
            parcel2.writeString(DESCRIPTOR);
            return true;
        }

        public static class Proxy implements IActivityObserver {
            private IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override // vivo.contentcatcher.IActivityObserver
            public void activityResumed(int i, int i2, ComponentName componentName) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    // The token goes first because Stub enforces it before reading any arguments.
                    obtain.writeInterfaceToken(DESCRIPTOR);
                    obtain.writeInt(i);
                    obtain.writeInt(i2);
                    _Parcel.writeTypedObject(obtain, componentName, 0);
                    // Flags 0 make a blocking two-way call; readException rethrows any exception
                    // the remote side wrote into the reply.
                    this.mRemote.transact(1, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    // Both parcels are recycled even when transact or readException throws.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // vivo.contentcatcher.IActivityObserver
            public void activityPaused(int i, int i2, ComponentName componentName) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(DESCRIPTOR);
                    obtain.writeInt(i);
                    obtain.writeInt(i2);
                    _Parcel.writeTypedObject(obtain, componentName, 0);
                    this.mRemote.transact(2, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return IActivityObserver.DESCRIPTOR;
            }
        }
    }

    /**
     * No-op implementation with no backing binder.
     */
    public static class Default implements IActivityObserver {
        @Override // vivo.contentcatcher.IActivityObserver
        public void activityPaused(int i, int i2, ComponentName componentName) throws RemoteException {
        }

        @Override // vivo.contentcatcher.IActivityObserver
        public void activityResumed(int i, int i2, ComponentName componentName) throws RemoteException {
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }
    }

    public static class _Parcel {
        /**
         * Writes 1 and then the object, or only 0 for null; readTypedObject mirrors this and
         * returns null on 0.
         */
        private static <T extends Parcelable> void writeTypedObject(Parcel parcel, T t, int i) {
            if (t != null) {
                parcel.writeInt(1);
                t.writeToParcel(parcel, i);
                return;
            }
            parcel.writeInt(0);
        }

        private static <T> T readTypedObject(Parcel parcel, Parcelable.Creator<T> creator) {
            if (parcel.readInt() != 0) {
                return creator.createFromParcel(parcel);
            }
            return null;
        }
    }
}
