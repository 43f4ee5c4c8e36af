// Stand-in for com.bun.miitmdid.supplier.IdSupplier: the MSA SDK's source of device ids.
package com.bun.miitmdid.supplier;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();

    String getVAID();

    String getAAID();
}
