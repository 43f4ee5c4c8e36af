// Stand-in for com.vivo.httpdns.BaseCollector: receives the HTTP DNS service's monitor events.
package com.vivo.httpdns;

import android.content.Context;

public abstract class BaseCollector {
    public abstract void init(Context context);

    public abstract void onEvent(String event);
}
