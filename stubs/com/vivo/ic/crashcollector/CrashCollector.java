// Stand-in for com.vivo.ic.crashcollector.CrashCollector, the crash reporting SDK. After init it
// keeps each uncaught exception inside the process (nothing is uploaded), then hands it on to the
// handler that was there before.
package com.vivo.ic.crashcollector;

import android.content.Context;

import com.vivo.ic.crashcollector.utils.IUserConfig;
import com.vivo.ic.crashcollector.utils.Identifer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CrashCollector {
    private static final CrashCollector INSTANCE = new CrashCollector();

    private final List<Throwable> crashes = Collections.synchronizedList(new ArrayList<>());
    private Identifer identifier;
    private IUserConfig userConfig;

    public static CrashCollector getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean debug, boolean anrEnabled, Identifer identifier, IUserConfig userConfig) {
        this.identifier = identifier;
        this.userConfig = userConfig;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            crashes.add(error);
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        });
    }
}
