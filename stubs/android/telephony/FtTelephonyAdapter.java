// Stand-in for the vendor ROM's android.telephony.FtTelephonyAdapter: hands out FtTelephony.
package android.telephony;

import android.content.Context;

public final class FtTelephonyAdapter {
    private FtTelephonyAdapter() {
    }

    public static FtTelephony getFtTelephony(Context context) {
        return new FtTelephony(context);
    }
}
