/*
 * Classifies the current window and device into integer mode flags stored in a ResponsiveState.
 * calculateState compares an Activity's window with the real screen size, checking freeform mode
 * through reflection, to pick windowMode. It then derives orientation and deviceMode from that
 * mode and from the device type string. calculateStateForContext unwraps a Context to an Activity,
 * or falls back to a state built from the display alone. getDeviceType caches its result in static
 * fields, and isFoldableByDisplay gives the aspect-ratio test used for foldables.
 */
package responsive;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Method;

import vivo.util.VLog;

public class ResponsiveCalculator {
  /**
   * Once true, getDeviceType returns the cached deviceType without any reflection.
   */
  public static boolean deviceTypeLoaded = false;
  public static String deviceType = "phone";

  public static String getDeviceType() {
    String type = "";
    if(!deviceTypeLoaded) {
      try {
        Class systemProperties = Class.forName("android.os.SystemProperties");
        // Reads the system property through reflection; an error or an absent class leaves type
        // empty, so the fallback below runs.
        type = (String) systemProperties.getDeclaredMethod("get", new Class[]{String.class}).invoke(systemProperties, new Object[]{"ro.vivo.device.type"});
      } catch (Throwable ignored) {
      }
      deviceType = type;
      if (TextUtils.isEmpty(type)) {
        try {
          Class ftDeviceInfo = Class.forName("android.util.FtDeviceInfo");
          // Fallback source, tried only when the property result was empty or null.
          deviceType = (String) ftDeviceInfo.getDeclaredMethod("getDeviceType", new Class[0]).invoke(ftDeviceInfo.newInstance(), new Object[0]);
        } catch (Throwable ignored) {
        }
      }
      if (TextUtils.isEmpty(deviceType)) {
        // Default used when neither source gives a non-empty value, so callers never get null or
        // an empty string.
        deviceType = "phone";
      }
      deviceTypeLoaded = true;
    }
    return deviceType;
  }

  public static ResponsiveState calculateState(Activity activity) {
    if (activity == null) {
      return null;
    }
    WindowManager windowManager = (WindowManager) activity.getSystemService("window");
    Display defaultDisplay = windowManager.getDefaultDisplay();
    Point displaySize = new Point();
    defaultDisplay.getSize(displaySize);
    Point outSize = new Point();
    defaultDisplay.getRealSize(outSize);
    defaultDisplay.getRotation();
    int windowMode;
    if (activity.isInMultiWindowMode()) {
      boolean isWindowModeFreeform = false;
      Window window = activity.getWindow();
      // Finds getWindowControllerCallback among the declared methods of the window's superclass
      // and asks the returned callback isInVivoFreeformMode. Any exception leaves freeform false,
      // so the mode is then chosen by size ratios.
      try {
        Method method = null;
        if (window.getClass().getSuperclass() != null) {
          for (Method candidate : window.getClass().getSuperclass().getDeclaredMethods()) {
            if (!(candidate == null || !"getWindowControllerCallback".equals(candidate.getName()))) {
              method = candidate;
            }
          }
        }
        if (method != null) {
          Object windowControllerCallback = method.invoke(window);
          if (windowControllerCallback != null) {
            for (Method candidate : windowControllerCallback.getClass().getDeclaredMethods()) {
              if (!(candidate == null || !"isInVivoFreeformMode".equals(candidate.getName()))) {
                method = candidate;
              }
            }
            isWindowModeFreeform = ((Boolean) method.invoke(windowControllerCallback)).booleanValue();
          }
        } else {
          VLog.e("ResponsiveDebug/ResponsiveCalculate", "<isWindowModeFreeForm> registerActivityObserver not implement in IActivityManager");
        }
      } catch (Exception e) {
        VLog.e("ResponsiveDebug/ResponsiveCalculate", "<isWindowModeFreeForm> registerActivityObserver-e = ", e);
      }
      if (isWindowModeFreeform) {
        windowMode = 256;
      } else {
        Rect rect = new Rect();
        Point point = new Point();
        defaultDisplay.getRealSize(point);
        rect.set(0, 0, point.x, point.y);
        Point size = new Point();
        defaultDisplay.getSize(size);
        Rect displayRect = new Rect();
        displayRect.set(0, 0, size.x, size.y);
        int height = rect.height();
        int width = rect.width();
        int windowHeight = activity.getResources().getDisplayMetrics().heightPixels;
        int windowWidth = activity.getResources().getDisplayMetrics().widthPixels;
        StringBuilder message = new StringBuilder().append("calculateResponsiveState mAbsHeight:").append(height).append(" ,mAbsWidth:").append(width).append(" ,windowHeight: ").append(windowHeight).append(" ,windowWidth: ").append(windowWidth).append(" ,displayHeight: ").append(displayRect.height()).append(" ,displayWidth: ").append(displayRect.width()).append(" , responsive_");
        VLog.i("ResponsiveDebug/ResponsiveCalculate", message.append("4.1.0.2").toString());
        boolean isSmartFreeformMode = false;
        // The smart-freeform setting is read only when the window is smaller than the screen in
        // both dimensions. A value of 1 means freeform, and a failed read counts as not freeform.
        if (windowWidth < width && windowHeight < height) {
          try {
            isSmartFreeformMode = Settings.System.getInt(activity.getContentResolver(), "smartmultiwindow_freeform", 0) == 1;
          } catch (Exception ignored) {
          }
        }
        // The width branch is taken only when the window is under 95 percent of the screen width.
        // For width 1080 the cutoff is 1026, so a 1030-wide window is classified by height
        // instead.
        if (isSmartFreeformMode) {
          windowMode = 256;
        } else if (windowWidth != width && !(windowWidth >= width * 0.95)) {
          // Narrower window: classify by the share of the screen width it takes
          double widthPercent = (float) windowWidth / width * 100.0f;
          // Example: screen width 1080 and window width 540 give 50 percent, so mode 64. Shares of
          // 20 percent or less, or 80 percent or more, fall through to the last two branches.
          if (widthPercent > 20.0 && widthPercent <= 40.0) {
            windowMode = 128;
          } else if (widthPercent > 40.0 && widthPercent <= 55.0) {
            windowMode = 64;
          } else if (widthPercent > 55.0 && widthPercent < 80.0) {
            windowMode = 32;
          } else if (!activity.isInMultiWindowMode()) {
            windowMode = 1;
          } else {
            windowMode = 64;
          }
        } else {
          // Full-width window: classify by the share of the screen height it takes
          double heightPercent = (float) windowHeight / height * 100.0f;
          // Example: screen height 2400 and window height 1200 give 50 percent, so mode 4; a
          // 700-high window is about 29 percent, so mode 8.
          if (heightPercent > 20.0 && heightPercent <= 40.0) {
            windowMode = 8;
          } else if (heightPercent > 40.0 && heightPercent <= 55.0) {
            windowMode = 4;
          } else if (heightPercent > 55.0 && heightPercent < 80.0) {
            windowMode = 2;
          } else if (!activity.isInMultiWindowMode()) {
            windowMode = 1;
          } else {
            windowMode = 4;
          }
        }
      }
    } else {
      // Outside multi-window, configuration orientation 1 (portrait) gives mode 1 and any other
      // value gives 16.
      windowMode = activity.getResources().getConfiguration().orientation == 1 ? 1 : 16;
    }
    ResponsiveState responsiveState = new ResponsiveState();
    responsiveState.display = defaultDisplay;
    // Modes 1, 2, 4, 8 and 15 give orientation 1 and all others give 2, so a width-split mode such
    // as 64 yields 2.
    responsiveState.orientation = (windowMode == 1 || windowMode == 2 || windowMode == 4 || windowMode == 8 || windowMode == 15) ? 1 : 2;
    responsiveState.windowMode = windowMode;
    int multiWindowFlag = 0;
    // Set for every split or freeform mode; it only steers the foldable branch below.
    if (windowMode == 2 || windowMode == 4 || windowMode == 8 || windowMode == 32 || windowMode == 64 || windowMode == 128 || windowMode == 256) {
      multiWindowFlag = 1;
    }
    String deviceType = getDeviceType();
    char typeIndex = 65535;
    // The hash switch followed by equals maps tablet to 0, flip to 1 and foldable to 2; any other
    // string keeps 65535 and ends at deviceMode 1.
    switch (deviceType.hashCode()) {
      case -881377690:
        if (deviceType.equals("tablet")) {
          typeIndex = 0;
          break;
        }
        break;
      case 3145837:
        if (deviceType.equals("flip")) {
          typeIndex = 1;
          break;
        }
        break;
      case 293976283:
        if (deviceType.equals("foldable")) {
          typeIndex = 2;
          break;
        }
        break;
    }
    if (typeIndex != 0) {
      if (typeIndex == 1) {
        responsiveState.deviceMode = 16;
      } else if (typeIndex != 2) {
        responsiveState.deviceMode = 1;
      } else {
        Configuration configuration = activity.getResources().getConfiguration();
        if (configuration != null) {
          if (multiWindowFlag == 0) {
            // Masks the long-screen bits of screenLayout: 16 (not long) gives 8, 32 (long) gives
            // 4, and anything else gives 1.
            switch (configuration.screenLayout & 48) {
              case 16:
                responsiveState.deviceMode = 8;
                break;
              case 32:
                responsiveState.deviceMode = 4;
                break;
              default:
                responsiveState.deviceMode = 1;
                break;
            }
          } else if (!isFoldableByDisplay(activity)) {
            responsiveState.deviceMode = 8;
          } else {
            responsiveState.deviceMode = 4;
          }
        } else {
          responsiveState.deviceMode = 1;
        }
      }
    } else {
      responsiveState.deviceMode = 2;
    }
    return responsiveState;
  }

  /**
   * Follows the ContextWrapper chain through getBaseContext until it reaches an Activity or a
   * non-wrapper. An Activity goes to calculateState; otherwise the state is built from the default
   * display alone, with windowMode 0.
   */
  public static ResponsiveState calculateStateForContext(Context context) {
    Activity activity = null;
    if (context == null) {
      return null;
    }
    Context current = context;
    while (true) {
      if (current instanceof ContextWrapper) {
        if (current instanceof Activity) {
          activity = (Activity) current;
          break;
        }
        current = ((ContextWrapper) current).getBaseContext();
      } else {
        break;
      }
    }
    if (activity != null) {
      return calculateState(activity);
    }
    Display defaultDisplay = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
    Point size = new Point();
    defaultDisplay.getSize(size);
    Point realSize = new Point();
    defaultDisplay.getRealSize(realSize);
    defaultDisplay.getRotation();
    // Display.getOrientation reports the screen rotation, so orientation here uses that scale
    // rather than the 1 or 2 set by calculateState.
    int orientation = defaultDisplay.getOrientation();
    ResponsiveState state = new ResponsiveState();
    state.display = defaultDisplay;
    state.orientation = orientation;
    state.windowMode = 0;
    String deviceType = getDeviceType();
    char typeIndex = 65535;
    switch (deviceType.hashCode()) {
      case -881377690:
        if (deviceType.equals("tablet")) {
          typeIndex = 0;
          break;
        }
        break;
      case 3145837:
        if (deviceType.equals("flip")) {
          typeIndex = 1;
          break;
        }
        break;
      case 293976283:
        if (deviceType.equals("foldable")) {
          typeIndex = 2;
          break;
        }
        break;
    }
    // Same device mapping as calculateState, except that foldables are judged by aspect ratio
    // alone, since there is no window mode here.
    if (typeIndex == 0) {
      state.deviceMode = 2;
    } else if (typeIndex == 1) {
      state.deviceMode = 16;
    } else if (typeIndex != 2) {
      state.deviceMode = 1;
    } else if (isFoldableByDisplay(context)) {
      state.deviceMode = 4;
    } else {
      state.deviceMode = 8;
    }
    return state;
  }

  /**
   * Compares the long side of the maximum window bounds with the short side. 2400 by 1080 gives
   * about 2.22, above 1.67, so true; 2200 by 1800 gives about 1.22, so false. Any throwable, such
   * as the call being unavailable on older platforms, gives false.
   */
  public static boolean isFoldableByDisplay(Context context) {
    float ratio;
    try {
      Rect bounds = ((WindowManager) context.getSystemService("window")).getMaximumWindowMetrics().getBounds();
      float height = bounds.height();
      float width = bounds.width();
      if (height > width) {
        ratio = height / width;
      } else {
        ratio = width / height;
      }
      return ratio > 1.67f;
    } catch (Throwable th) {
      VLog.e("ResponsiveDebug/ResponsiveCalculate", "isFolderByDisplay error : " + th.getMessage());
      return false;
    }
  }
}
