// Stand-in for com.bun.miitmdid.core.IIdentifierListener: told whether the device supports the
// ids, with their supplier. Listeners that don't care keep the empty default.
package com.bun.miitmdid.core;

import com.bun.miitmdid.supplier.IdSupplier;

public interface IIdentifierListener {
    default void OnSupport(boolean supported, IdSupplier supplier) {
    }
}
