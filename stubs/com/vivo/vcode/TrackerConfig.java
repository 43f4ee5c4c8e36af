// Stand-in for com.vivo.vcode.TrackerConfig, the analytics SDK's set-up: the app context, each
// module's identifier type and the modules registered by component, kept inside the process.
package com.vivo.vcode;

import android.content.Context;

import com.vivo.vcode.bean.ModuleInfo;

import java.util.HashMap;
import java.util.Map;

public final class TrackerConfig {
    private static final Map<String, Integer> IDENTIFIERS = new HashMap<>();
    private static final Map<String, ModuleInfo> MODULES = new HashMap<>();
    private static Context context;
    private static boolean debug;

    private TrackerConfig() {
    }

    public static synchronized void setIdentifier(String moduleId, int identifierType) {
        IDENTIFIERS.put(moduleId, identifierType);
    }

    public static synchronized void init(Context appContext, boolean debugMode) {
        context = appContext.getApplicationContext();
        debug = debugMode;
    }

    public static synchronized void initByComponent(Context appContext, boolean debugMode, ModuleInfo module) {
        init(appContext, debugMode);
        MODULES.put(module.moduleId, module);
    }
}
