/*
 * Detects soft-keyboard show, hide and height changes with a zero-width, full-height PopupWindow
 * in ADJUST_RESIZE mode. Each global layout pass schedules keyboardCheckRunnable on the
 * constructing thread's handler. The runnable reads the IME height through a hidden
 * InputMethodManager method; when that gives 0, it uses the shrink of the visible frame from its
 * tallest bottom seen. keyboardShown and keyboardHeight form a small state machine whose
 * transitions are reported to the KeyboardListener, with thresholds from computeThresholds.
 */
package app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.hear.activity.VoiceMsgActivity;
import com.vivo.accessibility.hear.ui.VoiceRecordView;

import java.lang.reflect.Method;

import common.CollectionUtils;

/**
 * 软键盘PopupWindow帮助类
 */
public final class KeyboardPopupWindow extends PopupWindow implements ViewTreeObserver.OnGlobalLayoutListener {

    public final View contentView;
    public final Context context;
    public final KeyboardListener listener;
    public final Rect visibleFrame = new Rect();
    /**
     * The tallest visible-frame bottom seen so far, taken as the bottom with no keyboard; it never
     * decreases.
     */
    public int maxBottom = 0;
    public boolean keyboardShown = false;
    public int keyboardHeight = 0;
    public float bottomInset = 0.0F;
    public int maxHeightThreshold = 0;
    public int minHeightThreshold = 0;
    /**
     * Resolved on the first check and reused afterwards.
     */
    public Method getInputWindowHeightMethod = null;
    public InputMethodManager inputMethodManager = null;
    public Handler handler;
    public final ContentResolver contentResolver;
    public PopupRefreshObserver popupListener;

    public KeyboardPopupWindow(Context context, VoiceRecordView view, @NonNull VoiceMsgActivity.SoftKeyboardCallback callback) {
        this.context = context;
        this.listener = callback;

        contentView = new View(context);

        // Binds to the calling thread's Looper, so the window must be constructed on a thread that
        // has one.
        handler = new Handler(Looper.myLooper());
        contentResolver = BaseApplication.appContext.getContentResolver();
        // Needs context and contentResolver, so it must follow their assignment.
        computeThresholds();

        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(contentView);
        setWidth(0);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // The popup is not shown here; ShowDropDownTask, posted to the view's queue, shows it
        // later.
        view.post(new ShowDropDownTask(this, view));
    }

    public void computeThresholds() {
        bottomInset = CollectionUtils.getNavigationBarHeight(ScreenUtils.isNavigationGestureDisabled(contentResolver));

        int screenHeightDp = (int) (CollectionUtils.getScreenHeight(context) - bottomInset);
        // Quarter and three-eighths of the usable height. For example, 2400 px minus a 100 px
        // inset gives 2300, so min is 575 and max is 1150 + 287 = 1437.
        minHeightThreshold = screenHeightDp >> 2;
        maxHeightThreshold = (screenHeightDp >> 1) + (minHeightThreshold >> 1);
    }

    @Override
    public void onGlobalLayout() {
        handler.removeCallbacks(keyboardCheckRunnable);
        // Debounces layout bursts: a pending check is dropped, then rerun at once while shown or
        // after 100 ms otherwise.
        handler.postDelayed(keyboardCheckRunnable, keyboardShown ? 0L : 100L);
    }

    public final Runnable keyboardCheckRunnable = new Runnable() {
        @Override
        public void run() {
            contentView.getWindowVisibleDisplayFrame(visibleFrame);
            if (visibleFrame.bottom > maxBottom) {
                maxBottom = visibleFrame.bottom;
            }
            int keyboardHeightDp;
            int keyboardHeightPx;

            try {
                if (inputMethodManager == null) {
                    inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                }
                if (getInputWindowHeightMethod == null) {
                    Method temp_method =
                            inputMethodManager.getClass().getDeclaredMethod("getInputMethodWindowVisibleHeight");
                    temp_method.setAccessible(true);
                    getInputWindowHeightMethod = temp_method;
                    getInputWindowHeightMethod.setAccessible(true);
                }
                // A null result fails to unbox and lands in the catch, which sets the height to 0.
                keyboardHeightPx = (Integer) getInputWindowHeightMethod.invoke(inputMethodManager);
            } catch (Exception exception) {
                Va11yLog.errorWithThrowable("KeyboardHelper", "getInputMethodWindowVisibleHeight  error: ", exception);
                keyboardHeightPx = 0;
            }
            // Any positive reflected height counts as showing, whatever the thresholds.
            final boolean havePhysicalKeyboardAttached = keyboardHeightPx > 0;
            keyboardHeightDp = keyboardHeightPx;
            if (keyboardHeightPx == 0) {
                // Fallback height. For example, maxBottom 2400 and a current bottom of 1500 give
                // 900, which lies between 600 and 1500, so it counts as showing.
                keyboardHeightDp = maxBottom - visibleFrame.bottom;
            }
            Va11yLog.debug("KeyboardHelper", "keyboard height " + keyboardHeightDp);

            int screenMaxHeight = (int) (CollectionUtils.getScreenHeight(context) - bottomInset);

            boolean keyboardShowing = havePhysicalKeyboardAttached ||
                    (keyboardHeightDp > minHeightThreshold && keyboardHeightDp < maxHeightThreshold);
            // A fallback height at least the full usable height is treated as showing with height
            // 0.
            if (!havePhysicalKeyboardAttached && keyboardHeightDp >= screenMaxHeight) {
                keyboardShowing = true;
                keyboardHeightDp = 0;
            }

            // Show reports the new height. Hide reports the last stored height, then resets it.
            // While shown, a differing height reports old and new. Staying hidden reports nothing.
            if (!keyboardShown && keyboardShowing) {
                /* handle show keyboard event */
                keyboardShown = true;
                keyboardHeight = keyboardHeightDp;
                listener.onSoftKeyboardShow(keyboardHeight);
            } else if (keyboardShown && !keyboardShowing) {
                /* handle hide keyboard event */
                keyboardShown = false;
                listener.onSoftKeyboardHide(keyboardHeight);
                keyboardHeight = 0;
            } else if (keyboardShown) {
                /* handle keyboard content height changed event */
                if (keyboardHeight != keyboardHeightDp) {
                    listener.onSoftKeyboardChange(keyboardHeight, keyboardHeightDp);
                    keyboardHeight = keyboardHeightDp;
                }
            }
        }
    };

    public interface KeyboardListener {
        /**
         * @param height keyboard height
         */
        void onSoftKeyboardShow(int height);

        /**
         * @param height keyboard height
         */
        void onSoftKeyboardHide(int height);

        /**
         * @param oldHeight old keyboard height
         * @param newHeight new keyboard height
         */
        void onSoftKeyboardChange(int oldHeight, int newHeight);
    }
}
