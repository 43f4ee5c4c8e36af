// Stand-in for com.vivo.httpdns.HttpDnsService, the HTTP DNS SDK. It resolves through the
// machine's own resolver (InetAddress), so names resolve as this machine's settings say, and tells
// the collector one monitor event per lookup: {"host", "ips", "cost"} as JSON.
package com.vivo.httpdns;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.InetAddress;

public final class HttpDnsService {
    private static Context context;
    private static BaseCollector collector;

    private HttpDnsService() {
    }

    public static void init(Context appContext) {
        context = appContext;
    }

    public static void setCollector(BaseCollector monitorCollector) {
        collector = monitorCollector;
        collector.init(context);
    }

    /** The host's addresses as text, empty when it doesn't resolve. */
    public static String[] getIpsByHostSync(String host) {
        long start = System.currentTimeMillis();
        String[] ips;
        try {
            InetAddress[] addresses = InetAddress.getAllByName(host);
            ips = new String[addresses.length];
            for (int i = 0; i < addresses.length; i++) {
                ips[i] = addresses[i].getHostAddress();
            }
        } catch (Exception e) {
            ips = new String[0];
        }
        if (collector != null) {
            String event;
            try {
                event = new JSONObject().put("host", host).put("ips", new JSONArray(ips))
                        .put("cost", System.currentTimeMillis() - start).toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            collector.onEvent(event);
        }
        return ips;
    }
}
