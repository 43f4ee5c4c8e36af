/*
 * Base for controllers that need the shared speech SDK: initSdk registers the caller's init
 * listener, fills a SpeechSdkParams once per instance and starts SDK initialisation with it.
 * Device details are collected once and stored as JSON in a preferences file; later builds, even
 * by new instances, read them back instead of querying the system again. Network permission and
 * the two timing values are applied on every call, so the latest isNetEnable always reaches the
 * SDK.
 */
package com.vivo.accessibility.hear.listener;

import android.content.Context;
import android.os.FtBuild;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.asr.ISpeechSdkInitListener;
import com.vivo.accessibility.asr.VoiceSpeechSdk;
import com.vivo.accessibility.asr.utils.SpeechSdkParams;
import com.vivo.accessibility.hear.speech.ProductInfoBean;
import com.vivo.accessibility.lib.util.AppUtils;
import com.vivo.accessibility.lib.util.GetSystemProperites;
import com.vivo.accessibility.lib.util.IdentifierUtil;
import com.vivo.accessibility.call.util.LogUtil;
import app.util.SharedPrefsUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseEngineController {
    /**
     * Built lazily by the first initSdk call and reused by later calls on the same instance.
     */
    public SpeechSdkParams sdkParams;

    public void initSdk(Context context, boolean isNetEnable, ISpeechSdkInitListener iSpeechSdkInitListener) {
        VoiceSpeechSdk voiceSpeechSdk = VoiceSpeechSdk.getInstance();
        //注册监听
        voiceSpeechSdk.registListener(iSpeechSdkInitListener);
        // Only the first call builds the params; later calls skip the product info lookup
        // entirely.
        if (sdkParams == null) {
            sdkParams = new SpeechSdkParams();

            // 业务类型
            sdkParams.businessName = "normal";
            // 获取产品信息
            String productJson = (String) SharedPrefsUtils.getPreferenceFromFile("", "product_info_file", "product_info_detail");
            Gson gson = new Gson();
            sdkParams.versionCode = AppUtils.getVersionCode(context) + "";
            sdkParams.productVersion = FtBuild.getProductVersion();
            // Empty JSON means nothing has been stored yet, so the device details are gathered and
            // saved.
            if (TextUtils.isEmpty(productJson)) {
                // 第一次获取产品信息，存入本地
                String imei = "";
                if (TextUtils.isEmpty(imei)) {
                    imei = "012345678987654";
                }
                String vaid = "";
                // vaid stays empty below Android Q, and that empty value is stored in the JSON as
                // well.
                if (AppUtils.isAndroidQ()) {
                    vaid = IdentifierUtil.getVaid();
                }
                sdkParams.newAppId = "";
                sdkParams.vaid = vaid;
                sdkParams.identity = imei;
                sdkParams.property = GetSystemProperites.getProperty("ro.product.model", "unknown");
                sdkParams.productName = FtBuild.getProductName();
                sdkParams.pkgName = context.getPackageName();
                Map<String, String> productMap = new HashMap<>();
                productMap.put("vaid", vaid);
                productMap.put("imei", imei);
                productMap.put("property", sdkParams.property);
                productMap.put("product_name", sdkParams.productName);
                productMap.put("pkg", sdkParams.pkgName);
                String finalJson = gson.toJson(productMap);
                // Saved under the same file and key read above, so the next build takes the else
                // branch.
                SharedPrefsUtils.putPreferenceToFile(finalJson, "product_info_file", "product_info_detail");
                LogUtil.i("BaseEngineController", "get info from sys");
            } else {
                // 获取过产品信息，直接使用
                ProductInfoBean productInfoBean = gson.fromJson(productJson, ProductInfoBean.class);
                sdkParams.vaid = productInfoBean.getVaid();
                sdkParams.identity = productInfoBean.getIdentity();
                sdkParams.property = productInfoBean.getProperty();
                sdkParams.productName = productInfoBean.getProductName();
                sdkParams.pkgName = productInfoBean.getPkg();
                LogUtil.i("BaseEngineController", "get info from json");
            }
        }
        // 是否允许联网
        sdkParams.isNetEnable = isNetEnable;
        //连接池超时时常
        sdkParams.connPoolKeepTime = 30 * 1000;
        //间隔时间
        sdkParams.intervalTime = 70 * 1000;
        // Uses BaseApplication.instance here; the context argument was only used for the version
        // code and package name.
        voiceSpeechSdk.initSpeechSdk(BaseApplication.instance, sdkParams);
    }

}
