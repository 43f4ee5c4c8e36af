// Stand-in for com.vivo.vcodecommon.SystemUtil: the analytics SDK's install id (ufsid), made once
// per process.
package com.vivo.vcodecommon;

import java.util.UUID;

public final class SystemUtil {
    private static final String UFSID = UUID.randomUUID().toString();

    private SystemUtil() {
    }

    public static String getUfsid() {
        return UFSID;
    }
}
