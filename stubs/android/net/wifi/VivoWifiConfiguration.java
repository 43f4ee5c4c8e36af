// Stand-in for the vendor ROM's android.net.wifi.VivoWifiConfiguration, the ROM's extra Wi-Fi
// configuration. Only its type is named; a host WifiConfiguration carries none.
package android.net.wifi;

public class VivoWifiConfiguration {
}
