// Stand-in for com.bun.miitmdid.core.MdidSdkHelper, the MSA OAID SDK: its supplier hands out the
// device's ids from com.vivo.identifier.IdentifierManager. Init answers the listener at once and
// returns 0.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.supplier.IdSupplier;
import com.vivo.identifier.IdentifierManager;

public final class MdidSdkHelper {
    private MdidSdkHelper() {
    }

    public static int InitSdk(Context context, boolean logEnabled, IIdentifierListener listener) {
        final Context app = context.getApplicationContext();
        IdSupplier supplier = new IdSupplier() {
            @Override
            public boolean isSupported() {
                return IdentifierManager.isSupported(app);
            }

            @Override
            public String getOAID() {
                return IdentifierManager.getOAID(app);
            }

            @Override
            public String getVAID() {
                return IdentifierManager.getVAID(app);
            }

            @Override
            public String getAAID() {
                return IdentifierManager.getAAID(app);
            }
        };
        listener.OnSupport(supplier.isSupported(), supplier);
        return 0;
    }
}
