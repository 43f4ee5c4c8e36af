/*
 * Sends a form-encoded POST over HTTPS and reports the outcome to a RequestListener with a numeric
 * code. Callers fill mParams and, if needed, mHeaders, set mCallback, then call postRequest. That
 * method connects, writes and reads synchronously, so on Android it cannot run on the main thread.
 * Parameters with an empty key or value are dropped, the rest become a URL-encoded body, and the
 * response is read as UTF-8, unzipped when it starts with the gzip signature. The callback gets
 * 201 when building parameters fails, 202 on a connection, status or read failure, and 300 with
 * the body text on HTTP 200.
 */
package app.account3;

import app.util.Va11yLog;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

import accountsdk.RequestListener;
import common.CollectionUtils;

/**
 * http请求
 */
public final class SecurityHttpClient {
    /** Every result path reports to mCallback. */
    public RequestListener mCallback = null;

    public String mRequestTag = null;

    public HashMap<String, String> mParams = null;

    public int mState = -1;

    public Context mContext = null;

    public Object mUserData = null;

    public Configuration mConfiguration = null;

    /**
     * Extra request headers, applied after the built-in ones, so an entry with the same name
     * replaces the default value; null means none are added.
     */
    public HashMap<String, String> mHeaders;

    public SecurityHttpClient(Context context) {
        mContext = context;
        // The configuration is captured once at construction, so later configuration changes are
        // not reflected in this field.
        mConfiguration = context.getResources().getConfiguration();
        context.getApplicationContext();
        Va11yLog.info("SecurityMDSDK", "init security sdk mEnableSecuritySDK : " +  CollectionUtils.securitySdkEnabled + ", mInitSuccess" + false);
    }

    /**
     * 仅当 key、value 均非空且 map 中尚无该 key 时放入
     * @param map
     * @param key
     * @param value
     */
    public static void putIfAbsentNonEmpty(HashMap<String, String> map, String key, String value) {
        // Example: with map {a=1}, putting (a, 2) or (b, "") leaves the map unchanged, while (b,
        // 2) adds b=2.
        if (!TextUtils.isEmpty(key) && !map.containsKey(key)) {
            if (!TextUtils.isEmpty(value)) {
                map.put(key, value);
            }
        }
    }

    public final void postRequest(String surl) {
        // A null mParams counts as no parameters, which still sends a POST, only with an empty
        // body.
        HashMap<String, String> params = mParams;
        if(params==null){
            params = new HashMap<String,String>();
        }
        HashMap<String, String> requestParam = new HashMap<>();

        for (Map.Entry<String, String> item : params.entrySet()) {
            String keysecurity = item.getKey();
            String valuesecuricy = item.getValue();
            // Entries whose key or value is null or empty are skipped here, so they never reach
            // the body.
            if (!TextUtils.isEmpty(keysecurity) && !TextUtils.isEmpty(valuesecuricy)) {
                try {
                    requestParam.put(keysecurity, valuesecuricy);
                } catch (Exception e) {
                    Va11yLog.errorWithThrowable("HttpConnect", "", e);
                    if (mCallback != null) {
                        mCallback.onResponse(SecurityHttpClient.this, 201, null);
                    }
                    return;
                }
            }
        }



        // Uri.Builder serves only as a form encoder: each pair is appended as a query parameter
        // and the encoded query becomes the POST body, e.g. {q=a b} gives q=a%20b.
        final Uri.Builder uriBuilder = new Uri.Builder();

        //把requestParam添加到postParam中
        try {
            Va11yLog.info("SecurityMDSDK", "toSecurityMap");
            for (Map.Entry<String, String> item : requestParam.entrySet()) {
                String key = item.getKey();
                String value = item.getValue();
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    uriBuilder.appendQueryParameter(key, value);
                }
            }
        } catch (Throwable e) {
            Va11yLog.errorWithThrowable("HttpConnect", "", e);
            if (mCallback != null) {
                Va11yLog.error("HttpConnect", "SecurityWrap error");
                mCallback.onResponse(SecurityHttpClient.this, 201, null);
            }
            return;
        }

        String postParam = null;
        postParam = uriBuilder.build().getEncodedQuery();
        HttpsURLConnection urlconn = null;

        try {
            URL url = new URL(surl);
            // The cast needs an https URL; a plain http URL opens a connection that is not an
            // HttpsURLConnection, so the ClassCastException lands in the outer catch and reports
            // 202.
            urlconn = (HttpsURLConnection) url.openConnection();
            // Connect and read each time out after 20 seconds, which surfaces as an exception that
            // reports 202.
            urlconn.setConnectTimeout(20000);
            urlconn.setReadTimeout(20000);
            urlconn.setUseCaches(false);
            // Enabling output makes HttpURLConnection send the request as a POST.
            urlconn.setDoOutput(true);
            urlconn.setDoInput(true);
            urlconn.setRequestProperty("Charset", "UTF-8");
            urlconn.setRequestProperty("accept-charset", "UTF-8");
            urlconn.setRequestProperty("connection", "Keep-Alive");
            urlconn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; " +
                    "zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6");
            if (mHeaders != null) {
                for(Map.Entry<String, String> entry : mHeaders.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        urlconn.setRequestProperty(key, value);
                    }
                }
            }

            // Opening the output stream starts the request even when nothing is written; the body
            // is written only if at least one parameter survived filtering.
            DataOutputStream out = new DataOutputStream(urlconn.getOutputStream());
            if (!requestParam.isEmpty() && !TextUtils.isEmpty(postParam)) {
                out.write(postParam.getBytes(Charset.forName("UTF-8")));
            }

            out.flush();
            out.close();

            // Only 200 counts as success; any other status, including other 2xx codes, reports
            // 202.
            int statusCode = urlconn.getResponseCode();
            if (urlconn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream is = urlconn.getInputStream();
                String response = null;
                InputStreamReader isr = null;
                InputStream cin = null;
                try {
                    BufferedInputStream in = new BufferedInputStream(is);
                    // Marking before reading two bytes and resetting afterwards lets the signature
                    // be inspected without consuming it, so the gzip or plain reader starts at the
                    // first byte.
                    in.mark(2);

                    byte[] header = new byte[2];
                    int result = in.read(header);
                    in.reset();
                    // For a gzip stream the bytes 0x1f and 0x8b give (0x1f << 8) | 0x8b = 8075; a
                    // body shorter than two bytes leaves zeros in the unread positions.
                    int headerData = byteToInt(header);

                    // 0x1f8b 为 gzip 头
                    if (result != -1 && headerData == 8075) {
                        cin = new GZIPInputStream(in);
                    } else {
                        cin = in;
                    }

                    isr = new InputStreamReader(cin, "utf-8");
                    char[] inputBuffer = new char[100];
                    int l;
                    StringBuffer stringBuffer = new StringBuffer();
                    // Reads in 100-char chunks until the reader returns -1 at end of stream.
                    while ((l = isr.read(inputBuffer)) > 0) {
                        stringBuffer.append(inputBuffer, 0, l);
                    }
                    response = stringBuffer.toString();

                    in.close();
                    isr.close();
                    cin.close();

                } catch (Exception e) {
                    Va11yLog.errorWithThrowable("HttpConnect", "", e);
                    if (mCallback != null) {
                        // After reporting, the callback is set to null, so later calls on this
                        // instance report nothing unless mCallback is set again.
                        mCallback.onResponse(SecurityHttpClient.this, 202, null);
                        mCallback = null;
                    }
                    return;
                }

                Va11yLog.info("SecurityMDSDK", "decryptResponse");
                if (mCallback != null) {
                    mCallback.onResponse(SecurityHttpClient.this, 300, response);
                    mCallback = null;
                }

            } else {
                Va11yLog.error("HttpConnect", "doHttpClientConnect, status code error, status code is "
                        + statusCode);
                if (mCallback != null) {
                    mCallback.onResponse(SecurityHttpClient.this, 202, null);
                    mCallback = null;
                }
            }
        } catch (Throwable e) {
            // Covers malformed URLs, the cast, timeouts and I/O errors; unlike the status and
            // read-failure paths, mCallback stays set here.
            Va11yLog.errorWithThrowable("HttpConnect", "", e);
            if (mCallback != null) {
                mCallback.onResponse(SecurityHttpClient.this, 202, null);
            }
        } finally {
            // Runs on every path once a connection object exists, including success.
            if (urlconn != null) {
                try {
                    urlconn.disconnect();
                } catch (Exception e) {
                    Va11yLog.errorWithThrowable("HttpConnect", "", e);
                }
            }
        }
    }

    /**
     * Combines two bytes big-endian; only the second byte is masked, so a first byte of 0x80 or
     * more yields a negative value, which can never equal the gzip constant.
     */
    private int byteToInt(byte[] b) {
        return b[0] << 8 | b[1] & 0xff;

    }
}
