/*
 * Passes a user-data consent choice to the speech SDK. It builds a bundle of credentials, picks
 * the websocket host and relays the SDK's ResultListener outcome to the caller's SpeechCallback.
 * An exception during setup or the SDK call is reported as onFailed(-1, null).
 */
package calvivo;

import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.speechsdk.api.ResultListener;
import com.vivo.speechsdk.api.SpeechError;
import com.vivo.speechsdk.api.SpeechSdk;

import app.util.SystemPropertyReader;

import vivo.util.VLog;

public final class SpeechNetUtil {
    /**
     * Cached across calls. It is read from the system property only while empty, so an unset
     * property is looked up again on the next call.
     */
    public static String wsHost;
    public interface SpeechCallback {
        void onSuccess();
        void onFailed(int code, String message);
    }

    public static void allowUserData(boolean allowUseUserData, String appid, String appkey, String vaid,
                                    final SpeechCallback callback) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("key_appid", appid);
            bundle.putString("key_appkey", appkey);
            bundle.putBoolean("key_new_authentication_enable", false);
            bundle.putBoolean("key_url_did_remove", false);
            bundle.putString("key_vaid", vaid);
            // A host that is already set is kept, and the property is not read again.
            if (TextUtils.isEmpty(wsHost)) {
                String getTestHost = SystemPropertyReader.getProperty("persist.vivo.accessibility.userdata",
                        null);
                wsHost = getTestHost;
            }
            bundle.putString("key_ws_host", wsHost);
            SpeechSdk.allowUseUserData(allowUseUserData, bundle, new ResultListener() {
                @Override
                public void onSuccess() {
                    callback.onSuccess();
                }

                @Override
                public void onFailed(SpeechError speechError) {
                    // The SDK error's code and description are passed through unchanged.
                    callback.onFailed(speechError.getCode(), speechError.getDescription());
                }
            });
        } catch (Exception e) {
            VLog.e("ASR-".concat("SpeechNetWorkUtil"), "error is ", e);
            // Called synchronously on the calling thread, with no message.
            callback.onFailed(-1, null);
        }
    }
}
