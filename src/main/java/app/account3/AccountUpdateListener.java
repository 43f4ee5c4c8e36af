/*
 * Single-method callback; the call carries no account data.
 */
package app.account3;

/** Told when the signed-in account changes. */
public interface AccountUpdateListener {
    void onAccountUpdated();
}
