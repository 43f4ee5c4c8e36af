// Stand-in for com.sp.sdk.SuperSdk, the system keep-alive ("super process") SDK. It keeps inside
// the process which system services were asked for and the protect list; init succeeds (code 0)
// on the main thread.
package com.sp.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.Set;

public final class SuperSdk {
    public interface InitCallBack {
        void onInitCallBack(int resultCode);
    }

    private static final SuperSdk INSTANCE = new SuperSdk();

    private final Set<String> services = new LinkedHashSet<>();
    private final SpProtectManager protectManager = new SpProtectManager();

    public static SuperSdk getInstance() {
        return INSTANCE;
    }

    public SuperSdk useSuperAms() {
        services.add("ams");
        return this;
    }

    public SuperSdk useSuperPms() {
        services.add("pms");
        return this;
    }

    public SuperSdk useSuperRms() {
        services.add("rms");
        return this;
    }

    public void initAsync(Context context, InitCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(() -> callBack.onInitCallBack(0));
    }

    public SpProtectManager getProtectManager() {
        return protectManager;
    }
}
