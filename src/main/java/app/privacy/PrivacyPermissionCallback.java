package app.privacy;

/**
 * The host of a privacy compliance view, which its button listeners reach through the view's listener field.
 */
public interface PrivacyPermissionCallback {
}
