package ais;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.vivo.accessibility.BaseApplication;
import com.vivo.aiservice.mlupdate.MLUpdateRequest;
import com.vivo.aiservice.mlupdate.MLUpdateResponse;

import algorithm.info.RequestInfo;
import algorithm.info.RespInfo;
import app.aiservice.ipc.MLUpdateServer;
import app.modelres.ModelResManager;
import com.vivo.accessibility.offline.ais.MLUpdateManager;
import app.util.Va11yLog;

/**
 * The link to the system AI service that holds the on-device speech model: asks it whether the
 * model is there, and asks it to download the model.
 */
public final class AisManager implements ServiceConnection {
    public static final String AIS_PACKAGE = "com.vivo.aiservice";
    public static final String AIS_ACTION = "com.vivo.aiservice.mlupdate.IMLUpdateServer";
    public static final String ASR_MODEL = "asr";
    private static AisManager instance;

    public MLUpdateServer server;
    public AisStatusListener pendingListener;
    public boolean bound;

    public static synchronized AisManager getInstance() {
        if (instance == null) {
            instance = new AisManager();
        }
        return instance;
    }

    /** Offline speech is offered only where the AI service is installed. */
    public static boolean isSupportOffline() {
        Context context = BaseApplication.appContext;
        return !context.getPackageManager().queryIntentServices(serviceIntent(), 0).isEmpty();
    }

    public static Intent serviceIntent() {
        return new Intent(AIS_ACTION).setPackage(AIS_PACKAGE);
    }

    /** Reports the model's state to the listener; the first call binds the service. */
    public void checkStatus(AisStatusListener listener, boolean quiet) {
        pendingListener = listener;
        if (server != null) {
            reportStatus();
        } else if (!bound) {
            bound = BaseApplication.appContext.bindService(serviceIntent(), this, Context.BIND_AUTO_CREATE);
            if (!bound) {
                Va11yLog.info("AisManager", "AI service not found, quiet " + quiet);
                pendingListener = null;
                listener.onStatus(-1);
            }
        }
    }

    /** Asks the service to fetch the model, then reports its state as checkStatus does. */
    public void download(AisStatusListener listener) {
        try {
            server.startDownload(new MLUpdateRequest(request("download")),
                    new MLUpdateManager.AlgorithmInnerTask(MLUpdateManager.getInstance()));
        } catch (Exception e) {
            Va11yLog.errorWithThrowable("AisManager", "download error ", e);
        }
        checkStatus(listener, false);
    }

    public void reportStatus() {
        AisStatusListener listener = pendingListener;
        pendingListener = null;
        if (listener != null) {
            listener.onStatus(queryStatus());
        }
    }

    /** 0 when the model is installed, -2 when it is supported but not there yet, -1 otherwise. */
    public int queryStatus() {
        try {
            MLUpdateResponse response = server.queryUpdate(new MLUpdateRequest(request("query")));
            if (response == null || response.getInfo() == null || response.getInfo().isEmpty()) {
                return -1;
            }
            RespInfo info = new RespInfo(response.getInfo());
            int status = info.getCode() == 0 && info.isModelSupport() ? 0 : info.isModelSupport() ? -2 : -1;
            ModelResManager.getInstance().setResStatus(ASR_MODEL, status);
            return status;
        } catch (Exception e) {
            Va11yLog.errorWithThrowable("AisManager", "query error ", e);
            return -1;
        }
    }

    public static String request(String action) {
        RequestInfo request = new RequestInfo();
        request.action = action;
        request.algorithmName = ASR_MODEL;
        request.algorithmResName = ASR_MODEL;
        return request.toJson().toString();
    }

    public void release() {
        if (bound) {
            BaseApplication.appContext.unbindService(this);
        }
        bound = false;
        server = null;
        pendingListener = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        server = new MLUpdateServer.MLUpdateServerStub.MLUpdateServerProxy(binder);
        reportStatus();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        server = null;
    }
}
