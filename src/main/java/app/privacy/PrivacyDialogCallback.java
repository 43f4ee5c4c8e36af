/*
 * Callback for the two dialog buttons; both methods default to doing nothing.
 */
package app.privacy;

public interface PrivacyDialogCallback {
    default void onPositive() {
    }

    default void onNegative() {
    }
}
