/*
 * Reads the device model and build version system properties through SystemPropertyReader and
 * caches them.
 */
package app.util;

import android.os.Build;

public final class DeviceInfo {

    public static String name;

    public static String bbkVersion;

    public static boolean modelLoaded = false;

    public static String model;

    /**
     * The device's vaid, looked up once by whoever needs it first.
     */
    public static String vaid;

    public static String getModel(){
        // A separate flag is needed because the result may be Build.UNKNOWN itself. The second
        // property is tried only when the first is missing.
        if(modelLoaded){
            return model;
        }

        model = SystemPropertyReader.getProperty("ro.product.model.bbk", Build.UNKNOWN);

        if (Build.UNKNOWN.equals(model)) {
            model = SystemPropertyReader.getProperty("ro.vivo.product.model", Build.UNKNOWN);
        }

        modelLoaded = true;
        return model;
    }

    public static String getBbkVersion() {
        // The empty default is cached too, so the property is read only once.
        if (bbkVersion == null) {
            bbkVersion = SystemPropertyReader.getProperty("ro.build.version.bbk", "");
        }
        return bbkVersion;
    }
}
