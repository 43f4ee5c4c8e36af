/*
 * Single-method callback carrying nothing about what changed.
 */
package app.account3;

/** Told when the system account app reports an account change. */
public interface OnAccountsChangeListener {
    void onAccountsChange();
}
