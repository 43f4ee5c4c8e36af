package app.hear.dialog;

/**
 * Shown the answer of an upgrade query: the newest version name and whether it is newer than the
 * installed one. With useNormalName the row shows the plain version (when show is set); otherwise
 * it shows the new-version text and marker when isNewVersion.
 */
public interface UpgradeStateListener {
    void onUpgradeStateChanged(String versionName, boolean isNewVersion, boolean show, boolean useNormalName);
}
