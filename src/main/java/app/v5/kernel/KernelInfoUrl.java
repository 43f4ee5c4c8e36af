/*
 * Gathers SDK, core, OS, device and host-app details into a parameter map and turns it into a
 * query URL through KernelUrlEncoder. The core version is cached in a shared static field and
 * falls back to the meta-data read by SingularityHelper.
 */
package app.v5.kernel;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.v5.BuildInfo;
import com.vivo.v5.extension.CommonExtension;
import com.vivo.v5.webkit.V5Loader;

import common.CollectionUtils;

import java.util.HashMap;

/**
 * 内核sdk相关参数Url构建
 */
public final class KernelInfoUrl {
    public static String buildKernelUrl(Context context) {

        // 添加请求参数
        HashMap<String, Object> requestMap = new HashMap<>();
        // 获取设备及产品信息
        requestMap.put("code", "BC0001");
        // Without a context only the code parameter is sent, giving a URL with a single query
        // pair.
        if (context == null){
            return KernelUrlEncoder.toQueryUrl(requestMap);
        }
        requestMap.put("nSdkVersion", BuildInfo.getSdkVerCode());
        // the core version is read once from the loaded core and cached
        if (V5Loader.useV5() && SdkGlobal.coreVersion == -1L) {
            SdkGlobal.coreVersion = CommonExtension.getInstance().getCoreVerCode();
        }
        long coreVersion = SdkGlobal.coreVersion;
        // A negative value means no core version was read, either because the loaded core is not
        // in use or because it returned a negative. In that case the meta-data lookup is tried
        // instead, and it can itself give -1.
        requestMap.put("nCoreVersion", coreVersion < 0L ? SingularityHelper.getCoreVersion() : coreVersion);
        requestMap.put("nAndroidSdkInt", Build.VERSION.SDK_INT);
        String name = CollectionUtils.getSystemProperty("ro.vivo.internet.name", "unknown");;
        // The name falls back from the internet name to the market name and then to Build.MODEL. A
        // property-derived name gets the brand word prefixed when it lacks it in any letter case,
        // but Build.MODEL is used as is.
        if ("unknown".equals(name) || TextUtils.isEmpty(name)) {
            name = CollectionUtils.getSystemProperty("ro.vivo.market.name", "unknown");
            if(TextUtils.isEmpty(name) || "unknown".equals(name)){
                name = Build.MODEL;
            }else if(!name.toLowerCase().contains("vivo")){
                name = "vivo " + name ;
            }
        }else if(!name.toLowerCase().contains("vivo")){
            name = "vivo " + name ;
        }
        requestMap.put("strMarketName", name);
        requestMap.put("strVivoVersion", CollectionUtils.getSystemProperty("ro.vivo.product.version", ""));
        requestMap.put("strVivoModel", Build.MODEL);
        String appPkg = context.getPackageName();
        requestMap.put("strAppPackage", appPkg);
        try {
            PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(appPkg, 0);
            if(pkgInfo != null){
                requestMap.put("nAppVersion", pkgInfo.versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return KernelUrlEncoder.toQueryUrl(requestMap);
    }
}
