/*
 * Shows one custom toast at a time using appContext. createToast picks the layout by call mode and
 * OS version. The show methods cancel the toast held weakly in lastToast, show the new one and
 * store it. showToast reposts background calls to the main looper via ToastRunnable, while
 * showToastById drops them.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.lib.R;

import java.lang.ref.WeakReference;

import common.CollectionUtils;

/**
 * 统一显示自定义Toast
 */
public final class ToastUtils {
    /**
     * Held weakly, so a finished toast can be collected; cancelLastToast then finds null and skips
     * the cancel.
     */
    public static WeakReference<Toast> lastToast = new WeakReference<>(null);
    /**
     * -1 marks the offset as not yet computed. It is converted once from 140 dp and then shared by
     * both custom-layout branches.
     */
    public static int toastYOffset = -1;

    @SuppressLint("StaticFieldLeak")
    public static final Context appContext = BaseApplication.appContext;

    public static Toast createToast(int length_type, String text) {
        // Three branches: call mode on Android 13 and later returns a plain system toast with no
        // custom layout or offset; call mode before 13 uses call_toast_layout; any other mode uses
        // hear_toast_layout.
        if (CollectionUtils.isCallMode()) {
            if (OsVersionChecks.isAtLeastAndroid13()) {
                Toast systemToast = Toast.makeText(appContext, text, length_type);
                systemToast.setDuration(length_type);
                return systemToast;
            } else {
                View layout = LayoutInflater.from(appContext).inflate(R.layout.call_toast_layout, null);
                TextView toastMsg = layout.findViewById(R.id.toast_text);
                Toast toast = new Toast(appContext);
                toast.setView(layout);
                toastMsg.setText(text);
                if (toastYOffset < 0) {
                    int defaultOffset = 140;
                    toastYOffset = CollectionUtils.dp2px(appContext, defaultOffset);
                }
                toast.setGravity(Gravity.BOTTOM, 0, toastYOffset);
                toast.setGravity(Gravity.BOTTOM, 0, toastYOffset);
                toast.setDuration(length_type);
                return toast;
            }
        } else {
            View layout = LayoutInflater.from(appContext).inflate(R.layout.hear_toast_layout, null);
            Toast toast = new Toast(appContext);
            toast.setView(layout);
            TextView toastMsg = layout.findViewById(R.id.toast_text);
            toastMsg.setText(text);
            if (toastYOffset < 0) {
                int defaultOffset = 140;
                toastYOffset = CollectionUtils.dp2px(appContext, defaultOffset);
            }
            toast.setGravity(Gravity.BOTTOM, 0, toastYOffset);
            toast.setGravity(Gravity.BOTTOM, 0, toastYOffset);
            toast.setDuration(length_type);
            return toast;
        }
    }

    public static void cancelLastToast() {
        if (lastToast != null) {
            Toast toast = lastToast.get();
            if (toast != null) {
                toast.cancel();
            }
            // Cleared after cancelling, so the same toast is never cancelled twice.
            lastToast = new WeakReference<>(null);
        }
    }

    public static void showToastById(int resId, int length_type) {
        Va11yLog.info("ToastUtils", "showToast");
        // Unlike showToast, an off-main call here is only logged and dropped.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Va11yLog.info("ToastUtils", "toast from thread!!!!");
            return;
        }
        try {
            cancelLastToast();
            // An unknown resource id makes getString throw, and the catch below logs it.
            Toast toast = createToast(length_type, appContext.getString(resId));
            toast.show();
            lastToast = new WeakReference<>(toast);
        } catch (Exception exception) {
            Va11yLog.errorWithThrowable("ToastUtils", "error is ", exception);
        }
    }

    public static void showToast(int duration, String message) {
        Va11yLog.info("ToastUtils", "showToast : " + message);
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Va11yLog.info("ToastUtils", "toast from thread!!!!");
            // A new main-looper Handler is created per call, and the toast appears only when
            // ToastRunnable runs there later.
            new Handler(Looper.getMainLooper()).post(new ToastRunnable(message, duration));
            return;
        }
        try {
            cancelLastToast();
            Toast toast = createToast(duration, message);
            toast.show();
            lastToast = new WeakReference<>(toast);
        } catch (Exception exception) {
            Va11yLog.errorWithThrowable("ToastUtils", "error is ", exception);
        }
    }
}
