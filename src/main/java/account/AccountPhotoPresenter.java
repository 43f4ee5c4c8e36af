/*
 * Fetches the signed-in user's avatar URL and delivers it through the MainThreadExecutor handler.
 * request stores the callback and starts a PhotoRequestThread. Its run method builds a parameter
 * map of user, device and version fields, adds the check value s computed from all of them, and
 * posts to the avatar URL with itself set as the client's listener. onResponse parses the reply
 * and posts either an AvatarCallbackTask carrying the URL or an ErrorCallbackTask carrying a code.
 * Both tasks read the shared callback field, so callback must be set before the thread starts, as
 * request does.
 */
package account;

import app.util.Va11yLog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.md5.Wave;

import app.account3.AccountInfoImpl;
import app.account3.PhotoResultCallback;
import accountsdk.RequestListener;
import app.account3.SecurityHttpClient;
import support.PackageNames;
import support.MainThreadExecutor;
import support.AccountProvider;
import app.account.AccountUrls;
import config.SdkVersion;
import supplier.IdentifierSupplier;
import identifier.IdentifierHolder;
import presenter.BasePresenter;
import common.CollectionUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

/**
 * 账号头像展示presenter
 */
public class AccountPhotoPresenter extends BasePresenter {

    /**
     * Set by request on the calling thread before the worker starts, and read by the posted tasks.
     * It is never cleared, so a later call that returns early leaves the previous callback in
     * place.
     */
    public PhotoResultCallback callback;

    /**
     * 在主线程回调错误结果
     */
    public static void notifyResult(AccountPhotoPresenter presenter, int stat, String msg) {
        // Wraps the error in an ErrorCallbackTask and posts it to the MainThreadExecutor handler,
        // so code on the worker thread never reads callback directly.
        MainThreadExecutor.getHandler().post(new ErrorCallbackTask(presenter, stat, msg));
    }

    /**
     * 获取头像需要先判断用户账号是否已经登录
     * 请求过程采用线程、主线程直接传递API结果
     */
    @Override
    public final void request(PhotoResultCallback photoResultCallback) {
        // When isForceUpdate() is false the method returns before storing the callback or starting
        // a thread, so nothing is ever posted for that call.
        if (!AccountInfoImpl.getInstance().isForceUpdate()) {
            Va11yLog.warn("GetAccountPhotoPresenter", "GetAccountPhotoPresenter, account not login return");
            return;
        } else {
            Va11yLog.debug("GetAccountPhotoPresenter", "GetAccountPhotoPresenter, account is login");
        }
        callback = photoResultCallback;
        // Each call starts a new thread. Overlapping calls share the one callback field and may
        // finish in any order.
        PhotoRequestThread photoRequestThread = new PhotoRequestThread();
        photoRequestThread.start();
    }

    /**
     * 头像请求线程
     */
    public final class PhotoRequestThread extends Thread implements RequestListener {

        @Override
        public final void onResponse(SecurityHttpClient securityHttpClient, int connStatus, String result) {
            Va11yLog.debug("GetAccountPhotoPresenter", "GetAccountPhotoRequest respond connStatus:" + connStatus);
            // Only HTTP_MULT_CHOICE (300) is treated as a delivered body. Inside that branch, stat
            // 200 yields avatarURL, and any other stat, including 0 when the field is missing,
            // posts that stat with msg. A body that fails to parse posts code 13. HTTP_ACCEPTED
            // (202) also posts 13, and every other status posts 1. For example, the 201 sent when
            // the security wrapper is unavailable ends as code 1.
            if (connStatus == HttpsURLConnection.HTTP_MULT_CHOICE) {
                Va11yLog.debug("GetAccountPhotoPresenter", "GetAccountPhotoRequest respond success");
                // 账户服务的处理
                try {
                    JSONObject json = new JSONObject(result);
                    String msg, avatarUrl;
                    int stat = json.optInt("stat");
                    if (stat != 200) {
                        msg = json.optString("msg");
                        notifyResult(AccountPhotoPresenter.this, stat, msg);
                    } else {
                        avatarUrl = json.optString("avatarURL");
                        MainThreadExecutor.getHandler().post(new AvatarCallbackTask(AccountPhotoPresenter.this, stat, avatarUrl));
                    }
                } catch (Exception e) {
                    Va11yLog.errorWithThrowable("GetAccountPhotoPresenter", "", e);
                    notifyResult(AccountPhotoPresenter.this, 13, "\u7f51\u7edc\u8fde\u63a5\u9519\u8bef");
                }
            } else if (connStatus == HttpsURLConnection.HTTP_ACCEPTED) {
                notifyResult(AccountPhotoPresenter.this, 13, "\u7f51\u7edc\u8fde\u63a5\u9519\u8bef");
            } else {
                notifyResult(AccountPhotoPresenter.this, 1, "\u672a\u77e5\u5f02\u5e38");
            }

        }

        @Override
        public final void run() {
            super.run();
            Va11yLog.debug("GetAccountPhotoPresenter", "GetAccountPhotoRequest run");
            HashMap<String, String> stringStringHashMap = new HashMap<>();

            AccountInfoImpl acc = AccountInfoImpl.getInstance();
            stringStringHashMap.put("uuid", acc.getUserData("uuid"));
            SecurityHttpClient securityHttpClient = new SecurityHttpClient(CollectionUtils.getContext());
            String url = AccountUrls.avatarUrl;
            // Assigned before the branch so the unavailable path below can report through the same
            // onResponse, synchronously on this thread and with a null body.
            securityHttpClient.mCallback = this;
            if (CollectionUtils.securityWrapUnavailable) {
                Va11yLog.warn("HttpConnect", "SecurityWrap is not work");
                securityHttpClient.mCallback.onResponse(securityHttpClient, 201, null);
            } else {
                securityHttpClient.mRequestTag = null;
                securityHttpClient.mParams = stringStringHashMap;
                securityHttpClient.mHeaders = null;
                // Request type 4 is read back into requestType further down, so the signing block
                // always runs for this request.
                securityHttpClient.mState = 4;
                // When device identifiers are disabled, none of oaid, vaid, aaid or imei is added.
                boolean deviceIdsDisabled = AccountProvider.getInstance().disabled;
                Context context = securityHttpClient.mContext;
                if (!deviceIdsDisabled) {
                    // 支持匿名设备标识时上报 oaid/vaid/aaid，否则上报 imei
                    IdentifierSupplier supplier = IdentifierHolder.getInstance().sdkConfig;
                    // Each identifier is read afresh from the holder. A missing supplier or a null
                    // value becomes an empty string.
                    if (supplier != null ? supplier.isSupported() : false) {
                        IdentifierSupplier oaidSupplier = IdentifierHolder.getInstance().sdkConfig;
                        String oaid;
                        if (oaidSupplier == null || (oaid = oaidSupplier.getOaid()) == null) {
                            oaid = "";
                        }
                        IdentifierSupplier vaidSupplier = IdentifierHolder.getInstance().sdkConfig;
                        String vaid;
                        if (vaidSupplier == null || (vaid = vaidSupplier.getVaid()) == null) {
                            vaid = "";
                        }
                        IdentifierSupplier aaidSupplier = IdentifierHolder.getInstance().sdkConfig;
                        String aaid;
                        if (aaidSupplier == null || (aaid = aaidSupplier.getAaid()) == null) {
                            aaid = "";
                        }
                        SecurityHttpClient.putIfAbsentNonEmpty(stringStringHashMap, "oaid", oaid);
                        SecurityHttpClient.putIfAbsentNonEmpty(stringStringHashMap, "vaid", vaid);
                        SecurityHttpClient.putIfAbsentNonEmpty(stringStringHashMap, "aaid", aaid);
                    } else {
                        boolean hasPhonePermission = context.checkSelfPermission("android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED;
                        String imei = "123456789012345";
                        // The holder caches the first value it gets, including the fixed literal
                        // that remains when getImei throws, so a failed read is not retried on
                        // later requests.
                        if (hasPhonePermission) {
                            IdentifierHolder holder = IdentifierHolder.getInstance();
                            if (TextUtils.isEmpty(holder.imei)) {
                                Context appContext = CollectionUtils.getContext();
                                try {
                                    imei = CollectionUtils.getImei(appContext);
                                } catch (Exception e) {
                                    Va11yLog.errorWithThrowable("ImeiUtis", "", e);
                                }
                                holder.imei = imei;
                            }
                            SecurityHttpClient.putIfAbsentNonEmpty(stringStringHashMap, "imei", holder.imei);
                        } else {
                            // Without READ_PHONE_STATE the same fixed literal is sent and the
                            // cache is left untouched.
                            SecurityHttpClient.putIfAbsentNonEmpty(stringStringHashMap, "imei", "123456789012345");
                        }
                    }
                }
                // 机型名优先取系统属性，均缺省时使用 Build.MODEL
                String model = CollectionUtils.getSystemProperty("ro.vivo.internet.name", "unknown");
                // The first property counts only when it is non-empty and not "unknown". Otherwise
                // the second property is tried under the same rule, and Build.MODEL is the last
                // resort, used without a prefix. A property value gets the fixed prefix unless it
                // already contains it, compared in lower case.
                if (!TextUtils.isEmpty(model) && !"unknown".equals(model)) {
                    if (!model.toLowerCase().contains("vivo")) {
                        model = "vivo ".concat(model);
                    }
                } else {
                    model = CollectionUtils.getSystemProperty("ro.vivo.market.name", "unknown");
                    if (!"unknown".equals(model) && !TextUtils.isEmpty(model)) {
                        if (!model.toLowerCase().contains("vivo")) {
                            model = "vivo ".concat(model);
                        }
                    } else {
                        model = Build.MODEL;
                    }
                }
                SecurityHttpClient.putIfAbsentNonEmpty(stringStringHashMap, "model", model);
                String packageName = context.getPackageName();
                Va11yLog.debug("HttpConnect", "packageNames=" + packageName);
                SecurityHttpClient.putIfAbsentNonEmpty(stringStringHashMap, "from", packageName + "_SysAccountSDK");
                SecurityHttpClient.putIfAbsentNonEmpty(stringStringHashMap, "locale", securityHttpClient.mConfiguration.locale.toString());
                SecurityHttpClient.putIfAbsentNonEmpty(stringStringHashMap, "verCode", "SysAccountSDK_2.0.5.1");
                SecurityHttpClient.putIfAbsentNonEmpty(stringStringHashMap, "verCodeInt", SdkVersion.versionCode);
                SecurityHttpClient.putIfAbsentNonEmpty(stringStringHashMap, "countryCode", AccountProvider.getInstance().getRegion());
                String versionName;
                try {
                    // Looks up the installed account app's versionName. Any failure, such as the
                    // package being absent, sends an empty string instead.
                    versionName = CollectionUtils.getContext().getPackageManager().getPackageInfo("com.bbk.account", 0).versionName;
                    Va11yLog.debug("Utils", "getAccountAPKVersion APK VersionName=" + versionName);
                } catch (Exception e) {
                    Va11yLog.warn("Utils", "have no account apk");
                    versionName = "";
                }
                SecurityHttpClient.putIfAbsentNonEmpty(stringStringHashMap, "apkVerCode", versionName);
                SecurityHttpClient.putIfAbsentNonEmpty(stringStringHashMap, "apkVerCodeInt", String.valueOf(PackageNames.getAccountVersion()));
                SecurityHttpClient.putIfAbsentNonEmpty(stringStringHashMap, "sdkVerCode", "2.0.5.1");
                SecurityHttpClient.putIfAbsentNonEmpty(stringStringHashMap, "sdkVerCodeInt", SdkVersion.versionCode);
                SecurityHttpClient.putIfAbsentNonEmpty(stringStringHashMap, "cs", String.valueOf(0));
                try {
                    // The region code is added only when it is non-empty, and any exception while
                    // reading it leaves the request without it.
                    if (!TextUtils.isEmpty(AccountInfoImpl.getInstance().getRegionCode())) {
                        SecurityHttpClient.putIfAbsentNonEmpty(stringStringHashMap, "regionCode", AccountInfoImpl.getInstance().getRegionCode());
                    }
                } catch (Exception e) {
                    // 地区码获取失败时忽略
                }
                int requestType = securityHttpClient.mState;
                // This block must come after every other parameter so that all their values are
                // included. Values are taken in HashMap iteration order, not insertion order, and
                // a null value counts as an empty string. The result of Wave.a is URL-decoded as
                // UTF-8 before it is stored. Any Throwable here is logged, and the request is
                // still posted without s.
                if (requestType == 3 || requestType == 4) {
                    // 由全部参数值生成校验串 s
                    try {
                        ArrayList<String> values = new ArrayList<>();
                        for (Map.Entry<String, String> entry : stringStringHashMap.entrySet()) {
                            String value = entry.getValue();
                            if (value == null) {
                                value = "";
                            }
                            values.add(value);
                        }
                        SecurityHttpClient.putIfAbsentNonEmpty(stringStringHashMap, "s", URLDecoder.decode(Wave.a(context, values), "utf-8"));
                    } catch (Throwable e) {
                        Va11yLog.errorWithThrowable("HttpConnect", "", e);
                    }
                }
                Va11yLog.debug("HttpConnect", "connect post param");
                // The reply arrives through onResponse, since this thread is the client's
                // mCallback.
                securityHttpClient.postRequest(url);
            }
        }
    }

}
