/*
 * Forwards scene notifications over a binder to a remote observer. onNotify logs the major/minor
 * scene pair and passes it to transactEvent. transactEvent writes the interface token, both ints
 * and the Bundle into a pooled Parcel, sends it as transaction code 1 with no reply parcel, and
 * recycles the Parcel afterwards.
 */
package com.sp.sdk.scene.observer;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.sp.sdk.log.SdkLog;

public class SpSystemStateObserverProxy implements ISpSystemStateObserver {

    private IBinder mRemote;

    public SpSystemStateObserverProxy(IBinder remote) {
        this.mRemote = remote;
    }

    @Override
    public IBinder asBinder() {
        return this.mRemote;
    }

    @Override
    public void onNotify(int majorScene, int minorScene, Bundle extra) {
        SdkLog.i("major scene: " + majorScene + ", minor scene: " + minorScene + ", extra: " + (extra != null ? extra.toString() : "null"));
        transactEvent(majorScene, minorScene, extra, 1);
    }

    private void transactEvent(int majorScene, int minorScene, Bundle extra, int transactId) {
        Parcel obtain = Parcel.obtain();
        try {
            SdkLog.i("SceneEventObserverProxy transactEvent major: " + majorScene + ", code: " + transactId + ", extra: " + (extra != null ? extra.toString() : "null"));
            obtain.writeInterfaceToken("com.vivo.common.SceneEventObserver");
            obtain.writeInt(majorScene);
            obtain.writeInt(minorScene);
            obtain.writeBundle(extra);
            // Flag 1 is IBinder.FLAG_ONEWAY, so the call returns without waiting for the remote
            // side and a null reply parcel is allowed.
            this.mRemote.transact(transactId, obtain, null, 1);
        } catch (RemoteException e) {
            SdkLog.e("transactEvent proxy failed", e);
        } finally {
            // Runs on success and on RemoteException alike, so the pooled Parcel is always
            // returned.
            obtain.recycle();
        }
    }
}
