/*
 * Receives the outcome of RequestSigner.check. A type 0 instance gets the Pair of code and words
 * from onNext, and any other type gets the Throwable from onError. Both forward to the owner's
 * callback, cast to PornCheckListener, together with the checked message. The callback is read
 * from the owner at delivery time and skipped when it is null.
 */
package app.call;

import android.text.TextUtils;
import android.util.Pair;

import android.accounts.NetworkErrorException;

import com.vivo.accessibility.call.model.CallMessage;
import com.vivo.accessibility.call.service.CallCaptionService.PornCheckListener;
import com.vivo.accessibility.lib.entity.BaseMessage;

import common.CollectionUtils;

import java.util.concurrent.TimeoutException;
import io.reactivex.functions.Consumer;

/** 涉黄检测的回调，type为0时处理检测结果，否则处理异常
 */
public final class CaptionResultConsumer implements Consumer {

    public final BaseMessage message;
    public final RequestSigner owner;
    public final int type;

    public CaptionResultConsumer(
        RequestSigner owner, CallMessage message, int type) {
        this.type = type;
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void accept(Object data) {
        switch (this.type) {
            case 0:
                Pair<Integer, String> result = (Pair<Integer, String>) data;
                RequestSigner.SignerCallback signerCallback =
                    owner.callback;
                if (signerCallback != null) {
                    int cg = result.first;
                    String text = result.second;
                    // Words that are empty or the literal text null or NULL become an empty
                    // string. JSONObject.optString yields the text null when the server sends a
                    // JSON null.
                    if (TextUtils.isEmpty(text) || "null".equals(text) ||
                        "NULL".equals(text)) {
                        text = "";
                    } else {
                        text = result.second;
                    }
                    ((PornCheckListener)
                        signerCallback).onCheckResult(cg, message, text);
                }
                break;
            default:
                // Errors are reported as code 4 with null text. Listeners can tell this apart from
                // a successful reply, whose text is always non-null here.
                Throwable e = (Throwable) data;
                RequestSigner.SignerCallback callback =
                    owner.callback;
                if (callback != null) {
                    ((PornCheckListener)
                        callback).onCheckResult(4, message, null);
                }
                if (e instanceof TimeoutException) {
                    // 超时
                } else if (e instanceof NetworkErrorException) {
                    // 网络错误
                }
                // Every error is logged with its stack trace, whatever its class.
                CollectionUtils.logError("PornChecker", "PornChecker error ", e);
        }
    }

}
