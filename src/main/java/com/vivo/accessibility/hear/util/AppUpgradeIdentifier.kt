/*
 * Supplies the upgrade library's Identifier with device IDs, passing OAID, VAID and AAID requests
 * straight through to IdentifierUtil.
 */
package com.vivo.accessibility.hear.util

import com.vivo.accessibility.lib.util.IdentifierUtil
import com.vivo.upgradelibrary.common.bean.Identifier

class AppUpgradeIdentifier : Identifier() {
    override fun getOaid(): String {
        return IdentifierUtil.getOaid()
    }

    override fun getVaid(): String {
        return IdentifierUtil.getVaid()
    }

    override fun getAaid(): String {
        return IdentifierUtil.getAaid()
    }

    /**
     * Constant false, with no lookup behind it.
     */
    override fun getGaidLimited(): Boolean {
        return false
    }
}
