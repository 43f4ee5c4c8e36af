/*
 * Sends call-caption text for a content check over HTTP and reports the result through a
 * PornCheckListener. check builds per-request identifiers, runs a blocking OkHttp call on the IO
 * scheduler, and then hands the outcome to CaptionResultConsumer on the main thread. sign builds
 * the signature header from the parameter values and the payload. It sorts the strings first, so
 * the result does not depend on map order.
 */
package app.call;

import android.util.Pair;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.call.model.CallMessage;
import com.vivo.accessibility.call.service.CallCaptionService.PornCheckListener;

import app.util.AccountUtil;
import app.util.IdentifierUtil;
import app.util.SystemPropertyReader;
import app.util.ThreadPools;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Collectors;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;


/**涉黄检测请求及其签名
 */
public final class RequestSigner {

    public OkHttpClient client;
    public String requestId;
    public String userId;
    public String deviceId;
    public String accessToken;
    public final SignerCallback callback;

    public RequestSigner(PornCheckListener listener) {
        this.callback = listener;
    }

    /**
     * Sends a reply to the text check: its text is the payload and the fields are the parameters,
     * sent as headers with their signature to the server that a system property names. The code
     * and the rejected words go to a type 0 CaptionResultConsumer, a failure to a type 1 one.
     */
    public void check(CallMessage message) {
        // The client and deviceId are created together on the first call and reused afterwards.
        if (client == null) {
            client = new OkHttpClient();
            deviceId = IdentifierUtil.getVaid();
        }
        // Each call gets a new UUID. userId and accessToken are also refreshed each time, and are
        // empty when AccountUtil returns null.
        requestId = UUID.randomUUID().toString();
        userId = Objects.toString(AccountUtil.getAccountId(), "");
        // The header named accessToken carries the account name.
        accessToken = Objects.toString(AccountUtil.getAccountName(BaseApplication.appContext), "");
        Observable.fromCallable(() -> {
            HashMap<String, String> parameters = new HashMap<>();
            parameters.put("requestId", requestId);
            parameters.put("userId", userId);
            parameters.put("deviceId", deviceId);
            parameters.put("accessToken", accessToken);
            String payload = message.getMsgContent();
            // An empty or malformed URL property makes OkHttp's url() throw inside the callable,
            // so the failure reaches the type 1 consumer like any other error. The signature
            // covers the same map that is then copied into headers, so the signed values match the
            // sent ones.
            Request.Builder request = new Request.Builder()
                    .url(SystemPropertyReader.getProperty("persist.vivo.accessibility.call.textcheck.url", ""))
                    .header("signature", sign(payload, parameters))
                    .post(RequestBody.create(MediaType.get("text/plain; charset=utf-8"), payload));
            for (Map.Entry<String, String> parameter : parameters.entrySet()) {
                request.header(parameter.getKey(), parameter.getValue());
            }
            try (Response response = client.newCall(request.build()).execute()) {
                if (!response.isSuccessful()) {
                    // A non-2xx status becomes an exception so it takes the error path.
                    // try-with-resources closes the response either way.
                    throw new IOException("text check answered " + response.code());
                }
                JSONObject result = new JSONObject(response.body().string());
                // getInt throws when code is missing, which sends the call down the error path.
                // optString gives an empty string when words is missing.
                return new Pair<>(result.getInt("code"), result.optString("words"));
            }
        }).subscribeOn(ThreadPools.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CaptionResultConsumer(this, message, 0), new CaptionResultConsumer(this, message, 1));
    }

    /**参数值（去掉signature）加上payload排序后拼接，取SHA-256的十六进制字符串
     */
    public static String sign(String payload, HashMap<String, String> parameters) {
        // The filter is applied to the values, so any value equal to "signature" is left out.
        final List<String> list = parameters.values()
                .stream()
                .filter(new SignatureFilter())
                .collect(Collectors.toList());
        list.add(payload);
        // Sorting removes any dependence on HashMap order. Example: the values "b", "a", "c", ""
        // and the payload "hi" sort to "", "a", "b", "c", "hi" and join to "abchi" before hashing.
        Collections.sort(list);
        byte[] bytes = list.stream().collect(Collectors.joining(""))
                .getBytes(StandardCharsets.UTF_8);
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException(e);
        }
        byte[] hash = digest.digest(bytes);
        char[] digits = "0123456789abcdef".toCharArray();
        // SHA-256 gives 32 bytes, so 32 << 1 = 64 hex characters. Each byte yields its high nibble
        // and then its low one, so 0xA3 becomes "a3". The masks keep negative bytes from
        // sign-extending.
        char[] hex = new char[hash.length << 1];
        int index = 0;
        for (byte b : hash) {
            hex[index++] = digits[(b & 0xf0) >>> 4];
            hex[index++] = digits[b & 0xf];
        }
        return new String(hex);
    }

    public interface SignerCallback {}

}
