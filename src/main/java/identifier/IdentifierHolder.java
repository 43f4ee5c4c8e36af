/*
 * Lazily creates one shared holder per process with double-checked locking; the constructor builds
 * an IdentifierSupplier only while the account provider is not disabled, so sdkConfig stays null
 * otherwise.
 */
package identifier;

import support.AccountProvider;
import supplier.IdentifierSupplier;

public class IdentifierHolder {
    /**
     * Volatile so the unlocked first check in getInstance never sees a partly built holder.
     */
    public static volatile IdentifierHolder instance = null;
    public String imei;
    public boolean inited = false;
    public IdentifierSupplier sdkConfig;

    public IdentifierHolder() {
        if (!(AccountProvider.getInstance().disabled)) {
            this.sdkConfig = new IdentifierSupplier(1, 1);
        }
    }

    public static IdentifierHolder getInstance() {
        if (instance == null) {
            synchronized (IdentifierHolder.class) {
                if (instance == null) {
                    instance = new IdentifierHolder();
                }
            }
        }
        return instance;
    }
}
