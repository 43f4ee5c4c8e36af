// Stand-in for the vendor ROM's android.os.FtBuild (the ROM's build information). It reads the
// device's system properties ro.vendor.os.version, ro.vendor.rom.version, ro.vendor.product.name
// and ro.vendor.product.version; a host without them gives an empty OS version, ROM version 0 and
// the standard Build product name and release.
package android.os;

public final class FtBuild {
    private FtBuild() {
    }

    public static String getOsVersion() {
        return SystemProperties.get("ro.vendor.os.version", "");
    }

    /** The leading number of the ROM version ("13.5" or "rom_13.5" give 13.5), 0 when absent. */
    public static float getRomVersion() {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[0-9]+(\\.[0-9]+)?")
                .matcher(SystemProperties.get("ro.vendor.rom.version", ""));
        return m.find() ? Float.parseFloat(m.group()) : 0f;
    }

    public static String getProductName() {
        return SystemProperties.get("ro.vendor.product.name", Build.PRODUCT);
    }

    public static String getProductVersion() {
        return SystemProperties.get("ro.vendor.product.version", Build.VERSION.RELEASE);
    }
}
