// Stand-in for the vendor ROM's vivo.app.themeicon.SystemFilletListener: told when the system corner fillet changes.
package vivo.app.themeicon;

public interface SystemFilletListener {
    void onSystemFilletChanged(int level, int flag);
}
