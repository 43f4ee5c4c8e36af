/*
 * Installs, by reflection, a Handler.Callback on the main thread's ActivityThread handler, so that
 * a fixed set of message codes runs through a wrapper first. install() finds the current
 * ActivityThread, its mH handler and Handler's mCallback field, and returns without installing if
 * the handler or field is not found. The wrapper calls the handler's own handleMessage for the
 * listed codes. If that call throws, it records the failure through the static logger, chosen by
 * msg.what, and rethrows. All other codes fall through to normal dispatch. logger must be assigned
 * before a wrapped message can fail.
 */
package app.crash.hook;

import android.os.Handler;
import android.os.Message;

import com.vivo.ic.crashcollector.core.CrashEventLogger;
import com.vivo.ic.crashcollector.utils.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class MainThreadHandlerHook {
    /**
     * Read inside the callback's catch block, so it has to be set before install() can matter.
     */
    public static CrashEventLogger logger;

    /**
     * Values matched against Message.what; only these codes are routed through the wrapper.
     */
    private static final int SPECIAL_ERROR = 107;
    private static final int LOOPER_ERROR = 101;
    private static final int HANDLER_ERROR = 100;
    private static final int ANR_ERROR = 102;
    private static final int SIGNAL_ANR = 159;
    private static final int SPECIAL_LOOPER_ERROR = 109;
    private static final int SIGNAL_QUIT = 104;

    public static void install() {
        Field mCallback = null;
        Field mHandler = null;
        Object mActivityThread = null;

        try {
            final Class<?> activityThread = Class.forName("android.app.ActivityThread");
            final Method currentActivityThread = activityThread.getDeclaredMethod("currentActivityThread");
            // currentActivityThread is static, so it is invoked with a null receiver.
            mActivityThread = currentActivityThread.invoke(null);
            mHandler = activityThread.getDeclaredField("mH");
            if (mHandler == null) {
                return;
            }
            mHandler.setAccessible(true);
            mCallback = Handler.class.getDeclaredField("mCallback");
        } catch (Exception e) {
            // The exception is only logged; any field still unset makes the checks below return
            // early.
            LogUtils.logError("Cockroach", "reflect exception", e);
        }

        if (null == mHandler) {
            return; // Give up...
        }

        final Handler target;
        try {
            target = (Handler) mHandler.get(mActivityThread);
        } catch (IllegalAccessException e) {
            // The checked exception is rethrown unchanged through sneakyThrow.
            throw sneakyThrow(e);
        }

        if (null == target) {
            return; // Give up...
        }

        if (null == mCallback) {
            return; // Give up...
        }

        mCallback.setAccessible(true);
        try {
            // The new callback replaces whatever the handler's mCallback held before.
            mCallback.set(target, new Handler.Callback() {
                @Override
                public boolean handleMessage(final Message msg) {
                    switch (msg.what) {

                        case LOOPER_ERROR:
                        case SPECIAL_ERROR:
                        case HANDLER_ERROR:
                        case ANR_ERROR:
                        case SIGNAL_ANR:
                        case SPECIAL_LOOPER_ERROR:
                        case SIGNAL_QUIT: {
                            try {
                                target.handleMessage(msg);
                            } catch (final Throwable e) {
                                switch (msg.what) {
                                    case LOOPER_ERROR:
                                        MainThreadHandlerHook.logger.recordLooperError(msg);
                                        break;
                                    case SPECIAL_ERROR:
                                        MainThreadHandlerHook.logger.recordSpecialError(msg);
                                        break;
                                    case HANDLER_ERROR:
                                        MainThreadHandlerHook.logger.recordHandlerError(msg);
                                        break;
                                    case ANR_ERROR:
                                        MainThreadHandlerHook.logger.recordLooperError(msg);
                                        break;
                                    case SIGNAL_ANR:
                                        MainThreadHandlerHook.logger.recordHandlerError(msg);
                                        break;
                                    case SPECIAL_LOOPER_ERROR:
                                        // This code is rethrown without being recorded.
                                        break;
                                    case SIGNAL_QUIT:
                                        MainThreadHandlerHook.logger.recordAnrError(msg);
                                        break;
                                    default:
                                        // unreachable
                                }
                                // Rethrown so the failure still propagates after recording.
                                throw e;
                            }
                            // Returning true tells Handler.dispatchMessage the message is handled,
                            // so handleMessage is not run a second time.
                            return true;
                        }

                        default:
                            // False lets the Handler dispatch the message in its usual way.
                            return false;
                    }
                }
            });
        } catch (IllegalAccessException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable leaves as it is; the RuntimeException return
        // type only lets callers write throw sneakyThrow(e), and it never returns.
        throw (T) thrown;
    }
}
