/*
 * Receives update-service callbacks over Binder and turns each one into bookkeeping on the owning
 * MLUpdateManager. onTransact checks the interface token, answers the descriptor query, and then
 * dispatches codes 1 to 9. Each branch unmarshals its arguments in the sender's order. Every
 * branch except the failure branch then calls MLUpdateManager.onCallbackReceived on the owner. The
 * shared state lives outside this class: the owner's downloadingStates map, downloadProgress and
 * downloadCallback, plus ModelResManager's state with pausedProgress and downloadingNames.
 * Progress (code 3), finish (code 8) and code 9 are not handled here; they are posted to the owner
 * as messages.
 */
package app.aiservice.ipc;

import app.modelres.ModelResManager;
import app.modelres.ModelResState;

import android.content.Context;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.offline.ais.MLUpdateManager;
import com.vivo.accessibility.offline.ais.MLUpdateManager.AlgorithmInnerTask;
import com.vivo.aiservice.mlupdate.MLUpdateResponse;

import algorithm.info.RespInfo;
import app.util.NetworkUtils;
import calvivo.AsrLog;

import java.util.HashSet;

import app.offline.OfflineModelHelper.DownloadSession.ProgressCallback;

/**
 * Although the class is abstract, every handler casts this to AlgorithmInnerTask to reach its
 * owner. Instances are therefore expected to be that subclass; any other subclass would throw
 * ClassCastException on its first callback.
 */
public abstract class MLUpdateCallbackStub extends Binder implements IInterface {
    public MLUpdateCallbackStub() {
        // The descriptor registered here is the same token that enforceInterface checks in
        // onTransact, so callers must write exactly this string.
        attachInterface(this, "com.vivo.aiservice.mlupdate.IMLUpdateCallback");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        RespInfo respInfo;
        // 1 to 16777215 is the range from FIRST_CALL_TRANSACTION to LAST_CALL_TRANSACTION. System
        // transactions such as the descriptor query skip the token check.
        if (code >= 1 && code <= 16777215) {
            data.enforceInterface("com.vivo.aiservice.mlupdate.IMLUpdateCallback");
        }
        switch (code) {
            // 1598968902 is IBinder.INTERFACE_TRANSACTION; the reply carries only the descriptor.
            case 1598968902:
                reply.writeString("com.vivo.aiservice.mlupdate.IMLUpdateCallback");
                return true;
            default:
                switch (code) {
                    case 1:
                        // The caller string and the response are read only to consume the parcel;
                        // this start event just notifies the owner and logs.
                        data.readString();
                        MLUpdateResponse startResponse = (MLUpdateResponse) ParcelUtil.readParcelable(data, MLUpdateResponse.CREATOR);
                        MLUpdateManager.onCallbackReceived(((AlgorithmInnerTask) this).owner);
                        AsrLog.logInfo("VivoMLUpdateManager", "onStart");
                        return true;
                    case 2:
                        String callerPkg = data.readString();
                        MLUpdateResponse updateResponse = (MLUpdateResponse) ParcelUtil.readParcelable(data, MLUpdateResponse.CREATOR);
                        AlgorithmInnerTask algorithmInnerTask = (AlgorithmInnerTask) this;
                        MLUpdateManager manager = algorithmInnerTask.owner;
                        MLUpdateManager.onCallbackReceived(manager);
                        // getInfo is called with no null check, so the sender must write a
                        // non-zero presence flag before the response (see ParcelUtil).
                        RespInfo respInfo2 = new RespInfo(updateResponse.getInfo());
                        // Every resource name starting with asr is collapsed into the single key
                        // asr, so all such resources share one entry. Other names are keyed as
                        // they are.
                        if (respInfo2.getAlgorithmResName().startsWith("asr")) {
                            manager.downloadingStates.put("asr", "start");
                        } else {
                            manager.downloadingStates.put(respInfo2.getAlgorithmResName(), "start");
                        }
                        AsrLog.logInfo("VivoMLUpdateManager", "onDownloadStart" + respInfo2.getAlgorithmResName());
                        return true;
                    case 3:
                        String callerPkg2 = data.readString();
                        long downloadedSize = data.readLong();
                        // This second long is discarded, but it must still be read so that the
                        // parcelable's presence flag that follows lines up.
                        data.readLong();
                        MLUpdateResponse updateResponse2 = (MLUpdateResponse) ParcelUtil.readParcelable(data, MLUpdateResponse.CREATOR);
                        AlgorithmInnerTask algorithmInnerTask2 = (AlgorithmInnerTask) this;
                        MLUpdateManager manager2 = algorithmInnerTask2.owner;
                        MLUpdateManager.onCallbackReceived(manager2);
                        RespInfo respInfo3 = new RespInfo(updateResponse2.getInfo());
                        // The name goes in obj and the downloaded size in arg1, and the owner
                        // processes the message through sendMessage instead of here.
                        Message msg = algorithmInnerTask2.owner.obtainMessage(101);
                        msg.obj = respInfo3.getAlgorithmResName();
                        // The cast keeps only the low 32 bits, so 2147483648 bytes would arrive as
                        // -2147483648.
                        int intValue = (int) downloadedSize;
                        msg.arg1 = intValue;
                        msg.arg2 = 1;
                        algorithmInnerTask2.owner.sendMessage(msg);
                        return true;
                    case 4:
                        String callerPkg3 = data.readString();
                        MLUpdateResponse updateResponse3 = (MLUpdateResponse) ParcelUtil.readParcelable(data, MLUpdateResponse.CREATOR);
                        AlgorithmInnerTask algorithmInnerTask3 = (AlgorithmInnerTask) this;
                        MLUpdateManager manager3 = algorithmInnerTask3.owner;
                        MLUpdateManager.onCallbackReceived(manager3);
                        RespInfo respInfo4 = new RespInfo(updateResponse3.getInfo());
                        if (respInfo4.getAlgorithmResName().startsWith("asr")) {
                            manager3.downloadingStates.put("asr", "pause");
                        } else {
                            manager3.downloadingStates.put(respInfo4.getAlgorithmResName(), "pause");
                        }
                        ModelResManager resManager = ModelResManager.getInstance();
                        // The paused progress comes from the owner's own downloadProgress, not
                        // from the parcel, and is narrowed to int the same way.
                        long downloadLength = manager3.downloadProgress;
                        resManager.state.pausedProgress = (int) downloadLength;
                        // The network counts as valid only when the network type is non-zero and
                        // isNetworkAvailable is true. Only when it is not valid does the callback
                        // receive event 104 with the current progress. A pause while online
                        // therefore raises no callback event.
                        boolean isNetValid = NetworkUtils.getNetworkTypeFor(BaseApplication.appContext) != 0 && NetworkUtils.isNetworkAvailable();
                        if (!isNetValid) {
                            ProgressCallback callback = manager3.downloadCallback;
                            if (callback != null) {
                                long progress = manager3.downloadProgress;
                                callback.onDownloadEvent(104, progress);
                            }
                        }
                        StringBuilder sb = new StringBuilder();
                        sb.append("onDownloadPaused mDownloadingSet = ");
                        sb.append(manager3.downloadingStates);
                        sb.append("isNetValid = ");
                        // The network check is evaluated again rather than reusing isNetValid, so
                        // the logged value reflects the network at logging time.
                        sb.append(NetworkUtils.getNetworkTypeFor(BaseApplication.appContext) != 0 && NetworkUtils.isNetworkAvailable());
                        AsrLog.logInfo("VivoMLUpdateManager", sb.toString());
                        return true;
                    case 5:
                        String callerPkg4 = data.readString();
                        int downloadedSize2 = data.readInt();
                        String message = data.readString();
                        MLUpdateResponse updateResponse4 = (MLUpdateResponse) ParcelUtil.readParcelable(data, MLUpdateResponse.CREATOR);
                        AlgorithmInnerTask algorithmInnerTask4 = (AlgorithmInnerTask) this;
                        MLUpdateManager manager4 = algorithmInnerTask4.owner;
                        MLUpdateManager.onCallbackReceived(manager4);
                        AsrLog.logDebug("VivoMLUpdateManager", "onDownloadSucceed:" + callerPkg4 + ", " + downloadedSize2 + ", msg " + message + ", " + updateResponse4);
                        RespInfo respInfo5 = new RespInfo(updateResponse4.getInfo());
                        // On success the entry is removed under the same asr-collapsed key, so the
                        // resource no longer counts as downloading or paused in the owner's map.
                        if (respInfo5.getAlgorithmResName().startsWith("asr")) {
                            manager4.downloadingStates.remove("asr");
                        } else {
                            manager4.downloadingStates.remove(respInfo5.getAlgorithmResName());
                        }
                        ModelResManager resManager2 = ModelResManager.getInstance();
                        String algorithmResName = respInfo5.getAlgorithmResName();
                        ModelResState resState = resManager2.state;
                        // getClass() throws NullPointerException when state is null, before
                        // downloadingNames is touched.
                        resState.getClass();
                        // The same asr collapsing is applied to ModelResState's set, so both
                        // records stay keyed alike.
                        String choice = algorithmResName.startsWith("asr") ? "asr" : algorithmResName;
                        HashSet<String> hashSet = resState.downloadingNames;
                        if (hashSet.contains(choice)) {
                            hashSet.remove(choice);
                        }
                        return true;
                    case 6:
                        // The string, int and response are consumed, and the only effect is
                        // notifying the owner.
                        data.readString();
                        data.readInt();
                        MLUpdateResponse updateResponse5 = (MLUpdateResponse) ParcelUtil.readParcelable(data, MLUpdateResponse.CREATOR);
                        AlgorithmInnerTask algorithmInnerTask5 = (AlgorithmInnerTask) this;
                        MLUpdateManager.onCallbackReceived(algorithmInnerTask5.owner);
                        return true;
                    case 7:
                        // Unlike the other callbacks, this one has no leading caller string; the
                        // layout is error code, message, then response.
                        int errorCode = data.readInt();
                        String errorMsg = data.readString();
                        MLUpdateResponse updateResponse6 = (MLUpdateResponse) ParcelUtil.readParcelable(data, MLUpdateResponse.CREATOR);
                        AlgorithmInnerTask failedTask = (AlgorithmInnerTask) this;
                        respInfo = new RespInfo(updateResponse6.getInfo());
                        AsrLog.logInfo("VivoMLUpdateManager", "onFailed" + respInfo.getAlgorithmResName() + "code= " + errorCode + " ,msg" + errorMsg);
                        boolean isAsr = respInfo.getAlgorithmResName().startsWith("asr");
                        MLUpdateManager failedManager = failedTask.owner;
                        // A failure first resets the entry to start. For any error code other than
                        // the two handled below, the resource stays marked as started.
                        if (isAsr) {
                            failedManager.downloadingStates.put("asr", "start");
                        } else {
                            failedManager.downloadingStates.put(respInfo.getAlgorithmResName(), "start");
                        }
                        if (errorCode != 52013) {
                            // For 50121, only the three named tts resources and asr-prefixed names
                            // refresh their status field from ModelResManager and drop their
                            // entry. Any other name keeps the start entry set above.
                            if (errorCode == 50121) {
                                if (respInfo.getAlgorithmResName().equals("tts_jovi_yige")) {
                                    Context context = failedManager.context;
                                    failedManager.yigeStatus = ModelResManager.getInstance().getResStatus("tts_jovi_yige");
                                    failedManager.downloadingStates.remove("tts_jovi_yige");
                                } else if (respInfo.getAlgorithmResName().equals("tts_jovi_yunye")) {
                                    Context context = failedManager.context;
                                    failedManager.yunyeStatus = ModelResManager.getInstance().getResStatus("tts_jovi_yunye");
                                    failedManager.downloadingStates.remove("tts_jovi_yunye");
                                } else if (respInfo.getAlgorithmResName().equals("tts_jovi_xiaomeng")) {
                                    Context context = failedManager.context;
                                    failedManager.xiaomengStatus = ModelResManager.getInstance().getResStatus("tts_jovi_xiaomeng");
                                    failedManager.downloadingStates.remove("tts_jovi_xiaomeng");
                                } else if (respInfo.getAlgorithmResName().startsWith("asr")) {
                                    Context context = failedManager.context;
                                    failedManager.asrStatus = ModelResManager.getInstance().getResStatus("asr");
                                    failedManager.downloadingStates.remove("asr");
                                }
                            }
                        } else {
                            // For 52013, the service is marked unavailable and failed before the
                            // owner is notified. The callback, if one is set, then gets event 106
                            // with the current progress.
                            failedManager.serviceAvailable = false;
                            MLUpdateManager.onCallbackReceived(failedManager);
                            failedManager.serviceFailed = true;
                            ProgressCallback failedCallback = failedManager.downloadCallback;
                            if (failedCallback != null) {
                                long failedProgress = failedManager.downloadProgress;
                                failedCallback.onDownloadEvent(106, failedProgress);
                            }
                        }
                        return true;
                    case 8:
                        data.readString();
                        MLUpdateResponse updateResponse7 = (MLUpdateResponse) ParcelUtil.readParcelable(data, MLUpdateResponse.CREATOR);
                        AlgorithmInnerTask algorithmInnerTask6 = (AlgorithmInnerTask) this;
                        MLUpdateManager manager6 = algorithmInnerTask6.owner;
                        MLUpdateManager.onCallbackReceived(manager6);
                        AsrLog.logInfo("VivoMLUpdateManager", "onFinished");
                        // Message 104 carries the whole response object, so the owner reads any
                        // details from it.
                        Message msg2 = algorithmInnerTask6.owner.obtainMessage(104);
                        msg2.obj = updateResponse7;
                        algorithmInnerTask6.owner.sendMessage(msg2);
                        return true;
                    case 9:
                        MLUpdateResponse updateResponse8 = (MLUpdateResponse) ParcelUtil.readParcelable(data, MLUpdateResponse.CREATOR);
                        AlgorithmInnerTask algorithmInnerTask7 = (AlgorithmInnerTask) this;
                        MLUpdateManager manager7 = algorithmInnerTask7.owner;
                        MLUpdateManager.onCallbackReceived(manager7);
                        // This callback has no caller string; the response alone is forwarded as
                        // message 105.
                        Message msg3 = algorithmInnerTask7.owner.obtainMessage(105);
                        msg3.obj = updateResponse8;
                        algorithmInnerTask7.owner.sendMessage(msg3);
                        return true;
                    default:
                        // Unknown codes fall through to Binder.onTransact, which handles the
                        // remaining system transactions and otherwise returns false.
                        return super.onTransact(code, data, reply, flags);
                }
        }
    }
}
