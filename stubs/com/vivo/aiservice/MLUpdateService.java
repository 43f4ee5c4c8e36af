// Stand-in for the system AI service that keeps the on-device models (a host program): the binder
// it gives for com.vivo.aiservice.mlupdate.IMLUpdateServer. A query (code 5) is answered with the
// asked model's state: supported, present (code 0) once its download has been asked for, else
// missing (code 1). A download (code 2) keeps the model and tells the caller's callback binder
// that it started (2), succeeded (5) and finished (8). It holds no model bytes.
package com.vivo.aiservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.vivo.aiservice.mlupdate.MLUpdateResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

public class MLUpdateService extends Binder {
    private static final String SERVER = "com.vivo.aiservice.mlupdate.IMLUpdateServer";
    private static final String CALLBACK = "com.vivo.aiservice.mlupdate.IMLUpdateCallback";
    private final Set<String> present = new HashSet<>();

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 2 && code != 5) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(SERVER);
        data.readInt();
        String model = modelOf(data.readString());
        if (code == 5) {
            reply.writeNoException();
            reply.writeInt(1);
            new MLUpdateResponse(state(model)).writeToParcel(reply, 0);
            return true;
        }
        IBinder callback = data.readStrongBinder();
        report(callback, 2, model);
        present.add(model);
        report(callback, 5, model);
        report(callback, 8, model);
        return true;
    }

    private static String modelOf(String request) {
        try {
            return new JSONObject(request).optString("algorithmResName");
        } catch (JSONException e) {
            return "";
        }
    }

    private String state(String model) {
        return "{\"algorithmName\":" + JSONObject.quote(model) + ",\"algorithmResName\":" + JSONObject.quote(model)
                + ",\"isModelSupport\":true,\"code\":" + (present.contains(model) ? 0 : 1) + "}";
    }

    /** One callback: this service's package, for code 5 the size and a message, then the model's state. */
    private void report(IBinder callback, int code, String model) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(CALLBACK);
            data.writeString(getClass().getPackage().getName());
            if (code == 5) {
                data.writeInt(0);
                data.writeString("success");
            }
            data.writeInt(1);
            new MLUpdateResponse(state(model)).writeToParcel(data, 0);
            callback.transact(code, data, null, FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }
}
