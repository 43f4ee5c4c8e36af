/*
 * Callbacks for the binding's connect, disconnect and release, plus account changes with status,
 * message and source.
 */
package app.accountevents;

/** The system account app's account-change service, as its client hears it. */
public interface AccountsChangeCallback {
    void onServiceConnected();

    void onAccountsChange(int stat, String msg, String fromContext);

    void onServiceDisconnected();

    void onServiceReleased();
}
