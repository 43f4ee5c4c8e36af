/*
 * Drives a platform color manager through reflection. The constructor loads the manager class by
 * name and gets its instance from a static getInstance(Context). Each setter then looks up its
 * method and invokes it on that instance. Every failure is logged and swallowed, so callers never
 * see an error.
 */
package display.color;

import android.content.Context;

import app.util.Va11yLog;

import java.lang.reflect.Method;

public final class ColorManagerProxy {
    public Class<?> managerClass;
    public Object manager;
    /**
     * Volatile, so a thread that reads it as non-null after the synchronized creation in
     * EyeProtectionStore also sees the fully built proxy.
     */
    public static volatile ColorManagerProxy instance;

    /**
     * If loading or getInstance throws, managerClass, manager or both stay null, and every later
     * setter call fails inside its own try and only logs.
     */
    public ColorManagerProxy(Context context) {
        try {
            this.managerClass = Class.forName("vivo.common.AbsVivoColorManager");
            this.manager = this.managerClass.getMethod("getInstance", new Class[]{Context.class}).invoke((Object) null, new Object[]{context});
        } catch (Exception e) {
            Va11yLog.errorWithThrowable("AbsVivoColorManager", "onCreate: ", e);
        }
    }

    public final void setColorMode(int i) {
        try {
            Class<?> managerClass2 = this.managerClass;
            Class[] clsArr = new Class[2];
            clsArr[0] = Integer.TYPE;
            clsArr[1] = Integer.TYPE;
            // The method is looked up again on every call. The second int argument is always 0.
            Method method = managerClass2.getDeclaredMethod("setColorMode", clsArr);
            method.setAccessible(true);
            Object obj2 = this.manager;
            Object[] objArr = new Object[2];
            objArr[0] = Integer.valueOf(i);
            objArr[1] = 0;
            ((Boolean) method.invoke(obj2, objArr)).booleanValue();
        } catch (Exception e) {
            Va11yLog.errorWithThrowable("AbsVivoColorManager", "setColorMode: ", e);
        }
    }

    public final void setColorTemperature(int i) {
        try {
            // getDeclaredMethod sees only methods declared on that class itself, not inherited
            // ones; setAccessible lets a non-public one be invoked.
            Method itemsOfLayout = this.managerClass.getDeclaredMethod("setColorTemperature", Integer.TYPE);
            itemsOfLayout.setAccessible(true);
            ((Boolean) itemsOfLayout.invoke(this.manager, Integer.valueOf(i))).booleanValue();
        } catch (Exception e) {
            Va11yLog.errorWithThrowable("AbsVivoColorManager", "setColorTemperature: ", e);
        }
    }
}
