/*
 * One call per result. Both shown callbacks pass show as true, so only the last argument tells a
 * tap from a background query.
 */
package app.hear.dialog;

/**
 * Told the result of an upgrade query: the version name, whether it is newer than the installed
 * one, whether the query has finished, and whether it ran on its own rather than from a tap.
 */
public interface UpgradeStateListener {
    void onUpgradeStateChanged(String versionName, boolean isNewVersion, boolean show, boolean useNormalName);
}
