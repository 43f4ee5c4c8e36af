// Stand-in for the vendor ROM's android.preference.VivoPreferenceBackground: a preference that
// names the background drawable its row is drawn on.
package android.preference;

public interface VivoPreferenceBackground {
    int getBackgroundRes();
}
