/*
 * A single fixed string that the account requests send as the SDK's version code; nothing derives
 * it at run time.
 */
package config;

/** The account SDK's version (2.0.5.1) as the account server reads it. */
public final class SdkVersion {
    public static final String versionCode = "2051";
}
