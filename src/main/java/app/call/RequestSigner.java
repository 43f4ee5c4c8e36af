package app.call;

import com.vivo.accessibility.call.service.CallCaptionService.PornCheckListener;


import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;
import okhttp3.OkHttpClient;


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

    /**参数值（去掉signature）加上payload排序后拼接，取SHA-256的十六进制字符串
     */
    public static String sign(String payload, HashMap<String, String> parameters) {
        // The filter is applied to the map's values, so values equal to "signature" are dropped;
        // keys never enter the string.
        final List<String> list = parameters.values()
                .stream()
                .filter(new SignatureFilter())
                .collect(Collectors.toList());
        list.add(payload);
        // Sorting, with the payload included, makes the result independent of map order.
        Collections.sort(list);
        byte[] bytes = list.stream().collect(Collectors.joining(""))
                .getBytes(StandardCharsets.UTF_8);
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this is not expected to run.
            throw new IllegalArgumentException(e);
        }
        byte[] hash = digest.digest(bytes);
        char[] digits = "0123456789abcdef".toCharArray();
        // Two hex chars per byte, so a 32-byte hash gives a 64-char string.
        char[] hex = new char[hash.length << 1];
        int index = 0;
        for (byte b : hash) {
            // High nibble first: 0xA7 maps to digits[10], then digits[7].
            hex[index++] = digits[(b & 0xf0) >>> 4];
            hex[index++] = digits[b & 0xf];
        }
        return new String(hex);
    }

    public interface SignerCallback {}

}
