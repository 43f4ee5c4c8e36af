/*
 * Stamps every outgoing request with a fixed set of headers describing the device, the app build,
 * the current time and, when a user is logged in, the account, then hands the rebuilt request down
 * the chain. Values come from system properties, package info and account helpers. The device
 * identifier is cached in a shared static field, so it is looked up again only while that field is
 * still null.
 */
package app.score.net;

import android.os.Build;

import com.vivo.accessibility.BaseApplication;

import app.util.AccountUtil;
import app.util.AppUtils;
import app.util.DeviceInfo;
import app.util.IdentifierUtil;
import app.util.SystemPropertyUtils;

import app.music.pagedialog.MusicMsgTransUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 通用参数的拦截器
 */
public final class CommonParamsInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // The builder starts from a copy of the incoming request, so its URL, method and body pass
        // through untouched and only headers are set.
        Request.Builder newBuilder = request.newBuilder();
        String model = SystemPropertyUtils.getProductName();
        newBuilder.header("model", model);
        String product = SystemPropertyUtils.getProductName();
        newBuilder.header("product", product);
        String systemVersion = DeviceInfo.getBbkVersion();
        newBuilder.header("system_version", systemVersion);
        String versionCode = String.valueOf(AppUtils.getVersionCode(BaseApplication.appContext));
        newBuilder.header("client_version", versionCode);
        newBuilder.header("package", "com.vivo.accessibility");
        String androidVersion = String.valueOf(Build.VERSION.SDK_INT);
        newBuilder.header("android_version", androidVersion);
        String systemTime = String.valueOf(System.currentTimeMillis());
        newBuilder.header("system_time", systemTime);
        newBuilder.header("business_name", "score");
        String sdkTime = String.valueOf(System.currentTimeMillis());
        newBuilder.header("system_time", sdkTime);
        newBuilder.header("sdk_version", "1.0");
        String netType = MusicMsgTransUtils.getRotationFlag();
        newBuilder.header("net_type", netType);
        //handel account
        String vaid;
        if (AccountUtil.isLoggedIn()) {
            // the vaid is looked up once and cached
            if (DeviceInfo.vaid == null) {
                DeviceInfo.vaid = IdentifierUtil.getVaid();
            }
            // A single space stands in for a missing value, because OkHttp's header builder throws
            // on a null value.
            vaid = DeviceInfo.vaid != null ? DeviceInfo.vaid : " ";
        } else {
            vaid = " ";
        }
        newBuilder.header("vaid", vaid);

        // The same space fallback applies when logged out, so the openid and token headers are
        // always present.
        String accountId = AccountUtil.isLoggedIn() ? AccountUtil.getAccountId() : " ";
        newBuilder.header("openid", accountId);

        String token = AccountUtil.isLoggedIn() ? AccountUtil.getAccountName(BaseApplication.appContext) : " ";
        newBuilder.header("token", token);

        return chain.proceed(newBuilder.build());
    }
}
