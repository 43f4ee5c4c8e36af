/*
 * Builds a query URL from a map by URL-encoding each value and appending it as a key=value pair.
 */
package app.v5.kernel;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public final class KernelUrlEncoder {

    public static int cachedCoreVersion = -1;

    /**
     * 获得请求的URL地址.
     *
     * @param requestMap 请求参数Map
     * @return URL 地址
     */
    public static String toQueryUrl(HashMap<String, Object> requestMap) {
        StringBuilder builder = new StringBuilder("https://kernelapi.example/v1/get.do");
        StringBuilder data = new StringBuilder();
        try {
            for (Map.Entry<String, Object> entry : requestMap.entrySet()) {
                String key = entry.getKey().trim();
                String value = URLEncoder.encode(String.valueOf(entry.getValue()));
                data.append("&").append(key).append("=").append(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each pair starts with &, so the first one is swapped for ?: entries a=1 and b=2 give
        // &a=1&b=2 and then ?a=1&b=2. An empty map adds nothing, and pair order follows HashMap
        // iteration.
        return builder.append(data.toString().replaceFirst("&", "?")).toString();
    }
}
