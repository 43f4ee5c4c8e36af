/*
 * Declares the client side of the update service's Binder protocol: one query that returns an
 * MLUpdateResponse, and four commands that take a request plus an AlgorithmInnerTask callback.
 * MLUpdateServerProxy wraps the remote IBinder and marshals each call in order: interface token, a
 * presence flag of 1, the request's fields, and for the commands the callback binder. The query
 * blocks for a reply. The commands are sent one-way, so their outcomes arrive later as
 * MLUpdateCallbackStub transactions on the passed task.
 */
package app.aiservice.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.vivo.accessibility.offline.ais.MLUpdateManager.AlgorithmInnerTask;
import com.vivo.aiservice.mlupdate.MLUpdateRequest;
import com.vivo.aiservice.mlupdate.MLUpdateResponse;

public interface MLUpdateServer extends IInterface {

    MLUpdateResponse queryUpdate(MLUpdateRequest request) throws RemoteException;
    void startDownload(MLUpdateRequest request, AlgorithmInnerTask algorithmInnerTask) throws RemoteException;
    void checkUpdate(MLUpdateRequest request, AlgorithmInnerTask algorithmInnerTask) throws RemoteException;
    void resumeDownload(MLUpdateRequest request, AlgorithmInnerTask algorithmInnerTask) throws RemoteException;
    void pauseDownload(MLUpdateRequest request, AlgorithmInnerTask algorithmInnerTask) throws RemoteException;

    abstract class MLUpdateServerStub extends Binder implements MLUpdateServer {

        public static final int stubCode = 0;

        public static final class MLUpdateServerProxy implements MLUpdateServer {

            /**
             * This is the service's binder; every call transacts on it, and asBinder returns it.
             */
            public final IBinder remote;

            public MLUpdateServerProxy(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public MLUpdateResponse queryUpdate(MLUpdateRequest request) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.vivo.aiservice.mlupdate.IMLUpdateServer");
                    // The flag 1 tells the receiver that a parcelable follows, the same convention
                    // ParcelUtil reads. The request must be non-null because writeToParcel is
                    // called on it directly.
                    data.writeInt(1);
                    request.writeToParcel(data, 0);
                    // Code 5 with flags 0 waits for the service to reply. readException rethrows
                    // any remote exception before the response is unmarshalled.
                    this.remote.transact(5, data, reply, 0);
                    reply.readException();
                    return (MLUpdateResponse) ParcelUtil.readParcelable(reply, MLUpdateResponse.CREATOR);
                } finally {
                    // The finally block recycles both parcels even when transact or readException
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void startDownload(MLUpdateRequest request, AlgorithmInnerTask algorithmInnerTask) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.vivo.aiservice.mlupdate.IMLUpdateServer");
                    data.writeInt(1);
                    request.writeToParcel(data, 0);
                    // The callback binder is written so the service can later send it callback
                    // transactions.
                    data.writeStrongInterface(algorithmInnerTask);
                    // FLAG_ONEWAY: the call returns without waiting, and no reply parcel
                    // is needed.
                    this.remote.transact(2, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void checkUpdate(MLUpdateRequest request, AlgorithmInnerTask algorithmInnerTask) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.vivo.aiservice.mlupdate.IMLUpdateServer");
                    data.writeInt(1);
                    request.writeToParcel(data, 0);
                    data.writeStrongInterface(algorithmInnerTask);
                    // Flag 1 equals IBinder.FLAG_ONEWAY, as in startDownload. Codes 1 to 4 select
                    // checkUpdate, startDownload, resumeDownload and pauseDownload.
                    this.remote.transact(1, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void resumeDownload(MLUpdateRequest request, AlgorithmInnerTask algorithmInnerTask) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.vivo.aiservice.mlupdate.IMLUpdateServer");
                    data.writeInt(1);
                    request.writeToParcel(data, 0);
                    data.writeStrongInterface(algorithmInnerTask);
                    this.remote.transact(3, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void pauseDownload(MLUpdateRequest request, AlgorithmInnerTask algorithmInnerTask) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.vivo.aiservice.mlupdate.IMLUpdateServer");
                    data.writeInt(1);
                    request.writeToParcel(data, 0);
                    data.writeStrongInterface(algorithmInnerTask);
                    this.remote.transact(4, data, null, 1);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
