// Stand-in for the vendor ROM's vivo.app.themeicon.SystemColorWheelListener: told when the system colour wheel changes.
package vivo.app.themeicon;

public interface SystemColorWheelListener {
    void onSystemColorWheelChanged(int mode, int[] colorWheel);
}
