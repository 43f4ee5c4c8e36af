// Stand-in for com.bun.miitmdid.core.JLibrary, the MSA OAID SDK's library entry: keeps the app context.
package com.bun.miitmdid.core;

import android.content.Context;

public final class JLibrary {
    static Context context;

    private JLibrary() {
    }

    public static void InitEntry(Context appContext) {
        context = appContext.getApplicationContext();
    }
}
