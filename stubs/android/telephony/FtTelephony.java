// Stand-in for the vendor ROM's android.telephony.FtTelephony: SIM facts handed on to TelephonyManager.
package android.telephony;

import android.content.Context;

public class FtTelephony {
    private final TelephonyManager telephonyManager;

    FtTelephony(Context context) {
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public boolean isMultiSimCard() {
        return telephonyManager != null && telephonyManager.getActiveModemCount() > 1;
    }
}
