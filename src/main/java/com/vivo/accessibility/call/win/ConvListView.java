/*
 * Runs a floating call-caption panel in its own WindowManager window. The panel lists recognised
 * and typed messages, takes text input, shows notices (network, engine, permission, meeting and
 * others) inflated on first use, and can be resized from its bottom edge, dragged, shrunk into a
 * floating ball or closed. Window geometry lives in the inherited layoutParams, while
 * currentHeight, startHeight, maxHeight and heightRange drive resizing and the padding
 * interpolation of the notices. onTouchEvent picks a resize or drag mode on press, resizes the
 * list container or forwards to the slide handler on move, and commits the height through
 * finishDrag on release. applyTheme sets isVideoPanel, which the notice colour helpers read.
 * onFinishInflate binds the views, adapter and timer that most other methods dereference, so it
 * must have run first.
 */
package com.vivo.accessibility.call.win;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.PathInterpolator;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.call.CallStateManager;
import app.call.CallTimer;
import app.call.CheckedDialogClickListener;
import app.call.NightModeUtil;
import app.call.PreferenceCallHelper;

import app.obtedor.anim.ContainerAnimUpdateListener;
import app.obtedor.anim.ConvListRefreshListener;
import app.obtedor.anim.ConvListTask;
import app.obtedor.anim.EditorActionListener;
import app.obtedor.anim.FloatButtonShowListener2;
import app.obtedor.anim.FloatCallback;
import app.obtedor.anim.InputMethodObserver;
import app.obtedor.anim.ListTouchListener;
import app.obtedor.anim.SearchTextWatcher;
import app.obtedor.anim.ShowAnimListener;
import app.obtedor.anim.SmartWakeDismissTask;
import app.obtedor.anim.TextInputFilter;
import app.obtedor.anim.WordListToggleListener;
import app.obtedor.anim.WordPopupWindow;
import app.obtedor.anim.ZoomAnimUpdateListener;
import app.obtedor.anim.ZoomPopupWindow;

import com.torviria.widget.button.VBaseButton;
import com.torviria.widget.dialog.CustomDialogBuilder;
import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.call.R;
import com.vivo.accessibility.call.activity.SettingsMainActivity;
import com.vivo.accessibility.call.model.CallMessage;
import com.vivo.accessibility.call.model.CallMessageModel;
import com.vivo.accessibility.call.view.CallMsgRecyclerAdapter;
import com.vivo.accessibility.call.view.FloatShadowView;
import com.vivo.accessibility.call.view.PanelEvent;
import com.vivo.accessibility.lib.view.DividerItemDecoration;
import com.vivo.accessibility.lib.view.VSwipeRefreshLayout;
import com.vivo.accessibility.lib.widget.VivoEditText;

import common.CollectionUtils;

import drag.DragListener;
import lorvovio.LorvoVioWindow;

import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableFromCallable;



import report.ReportManager;


import slide.SlideHandler;

import app.task.ErrorLogger;
import app.task.RecordingAndScoreTask;

import app.util.AudioPermissionUtils;
import app.util.CheckBoxDelegate;
import app.util.ColorChangeListener;
import app.util.FontUtils;
import app.util.NetworkUtils;
import app.util.SharedPrefsUtils;
import app.util.SystemColorAdapter;
import app.util.TalkBackUtil;
import app.util.ThreadPools;
import app.util.Va11yLog;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Registered as the click listener on every button it binds, so onClick dispatches on the view id
 * instead of using one listener per button.
 */
public class ConvListView extends AbsFloatContainer implements View.OnClickListener, DragListener, ColorChangeListener {
    private static final String TAG = "ConvListView";
    public static int unusedFlag;

    public TextView permissionSettingButton;
    public Group progressGroup;
    public TextView permissionText;
    public CallTimer callTimer;
    public TextView smartChangeButton;
    public TextView openWifiButton;
    public ConvListView parentView;
    public TextView smartChangeText;
    public ValueAnimator inputAnimator;
    public View headerView;
    public TextView noMobileRetryButton;
    public TextView contactNameView;
    public ImageButton smallButton;
    public TextView noMobileSettingsButton;
    public TextView noMobileText;
    public float animStartY;
    public ImageButton settingButton;
    public TextView meetText;
    public ImageButton closeButton;
    public ConstraintLayout convParent;
    public RelativeLayout costSwitchLayout;
    public VBaseButton costSwitchButton;
    public CostSwitchListener costSwitchListener;
    public int panelState;
    public boolean isVideoPanel;
    public Runnable hideToastRunnable;
    /**
     * Holds the last sent text after the content check rejects it; handleTextCheckResult clears it
     * on a pass or a check error.
     */
    public String rejectedText;
    public ImageView redDotView;
    public View frameView;
    public View animView;
    public View tipView;
    public View listContainer;
    public View animIcon;
    public WordPopupWindow popupWindow;
    public ImageView ttsBallView;
    public int portraitX;
    public int landscapeX;
    public float downRawX;
    public RecyclerView messageList;
    public float downRawY;
    public VSwipeRefreshLayout refreshLayout;
    public float lastRawY;
    public CallMsgRecyclerAdapter msgAdapter;
    public DividerItemDecoration normalDecoration;
    public View dividerView;
    public ConstraintLayout inputWidget;
    public VivoEditText inputEdit;
    public TextView inputHint;
    public TextView sendButton;
    /**
     * Text of the most recent send; handleTextCheckResult puts it back into the input field when
     * the check does not pass.
     */
    public String lastSentText;
    public CheckBox commonWordsBox;
    public ZoomPopupWindow zoomPopup;
    public InputMethodObserver inputMethodObserver;
    public Runnable scrollRunnable;
    public Runnable hideShadowRunnable;
    public ValueAnimator zoomAnimator;
    public LorvoVioWindow tipPopup;
    public View netErrorView;
    public View engineErrorView;
    public View meetView;
    public View permissionErrorView;
    public View noMobileNetView;
    public View smartChangeView;
    /**
     * Top and bottom of the view captured on press; a bottom-edge resize moves currentBottom and
     * measures the height from startTop.
     */
    public int startTop;
    public View notifyLayout;
    public int currentBottom;
    /**
     * True while the resize has reached maxHeight; it selects which tip background is shown, so
     * the drawable is swapped only when the flag flips.
     */
    public boolean isMaxZoom;
    public FloatShadowView toastParent;
    public SlideHandler slideController;
    public TextView toastText;
    public TouchRegionHandler touchRegionHandler;
    public TextView engineRetryButton;
    /**
     * Touchable area handed to TouchRegionHandler: the view bounds minus the shadow padding,
     * recomputed by updateTouchRegion.
     */
    public Region touchRegion;
    public TextView engineErrorText;
    public TextView netSettingsButton;
    public TextView netErrorText;
    public String engineErrorCode;
    /**
     * Position of the ball within the panel height as a fraction, set by computeBallPosition; 0.5
     * is the centre, and values outside 0..1 are possible near screen edges.
     */
    public float ballPositionRatio = 0.5F;
    public boolean isNightMode = false;
    /**
     * Notices still pending, in order. After a removal, removePanelEvent re-shows whichever notice
     * is now first, so the earliest remaining one takes over the notify area.
     */
    public final ArrayList<PanelEvent> panelEvents = new ArrayList<>();
    /**
     * Chooses the colourful theme in panel states 1 and 3, through setPanelState and
     * updatePanelVisibility.
     */
    public boolean isCallFront = true;
    public ConvListTask pendingTask = null;
    public Runnable hidePermissionRunnable = null;
    /**
     * Gesture mode chosen on each press and read on every move. Only 19 hands moves to the slide
     * handler; the resize modes change the list height instead.
     */
    public int touchMode = 0;
    /**
     * Height bounds include the vertical shadow padding twice, as set in the constructor.
     * maxHeight switches between portMaxHeight and landMaxHeight in onOrientationChanged.
     */
    public int minHeight;
    public int maxHeight;
    public int portMaxHeight;
    public int landMaxHeight;
    /**
     * Height when the gesture started. finishDrag compares it with currentHeight to report "small"
     * or "big", then stores the committed height here.
     */
    public int startHeight;
    /**
     * Live list height. It follows the finger during a resize, becomes the window height in
     * finishDrag, and is resynced from layoutParams in setPanelState.
     */
    public int currentHeight;
    public int touchArea;
    /**
     * Raised by the engine retry button and consumed once by retryEngine, so only one result is
     * reported per tap.
     */
    public boolean isEngineRetry;
    public final TimerCallback timerCallback;
    public final CallMsgRecyclerAdapter.Callback msgCallback;
    /**
     * Caption row still being filled by updateAsrResult; null between utterances.
     */
    public CallMessage midMessage;
    public final Resources res;
    public final int shadowPadding;
    public final int shadowPaddingVertical;
    /**
     * Content width plus horizontal shadow padding on both sides, so window width and centring
     * include the shadow.
     */
    public final int layoutWidth;
    public final int layoutHeight;
    public final int layoutHeightLand;
    public final int layoutY;
    /**
     * Denominator for the padding interpolation in updateTitlePadding and onTouchEvent; it must be
     * recomputed whenever maxHeight changes.
     */
    public int heightRange;
    public final int titlePaddingTopMin;
    public final int titlePaddingTopDelta;
    public final int titlePaddingBottomMin;
    public final int titlePaddingBottomDelta;
    public final int notifyPaddingBottom;
    public final int notifyPaddingBottomDelta;
    public final int buttonBgHeight;
    public final int buttonBgWidth;
    public final int btnRealHeight;
    public final int btnRealWidth;
    public final int buttonShadowX;
    public final int horizontalPadding;
    public final Drawable commonWordsDrawable;
    public final boolean showRedDot;

    /**
     * Declares no methods. onClick and startRecognize cast the stored listener to
     * ConvListStateCallback to reach the owning window and its message model.
     */
    public interface CostSwitchListener {
    }

    public ConvListView(@NonNull Context context) {
        this(context, null);
    }

    public ConvListView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Reads every dimension once. Heights get twice the vertical shadow padding and the width
     * twice the horizontal one, so later window maths works on the full shadowed size.
     */
    public ConvListView(@NonNull Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.minHeight = 0;
        this.maxHeight = 0;
        this.portMaxHeight = 0;
        this.landMaxHeight = 0;
        this.startHeight = 0;
        this.currentHeight = 0;
        this.touchArea = 0;
        this.isEngineRetry = false;
        this.timerCallback = new TimerCallback();
        this.msgCallback = new CallMsgRecyclerAdapter.Callback() {
        };
        this.midMessage = null;
        this.res = context.getResources();
        this.shadowPadding = this.res.getDimensionPixelOffset(R.dimen.call_float_conv_layout_shadow_padding);
        this.shadowPaddingVertical = this.res.getDimensionPixelOffset(R.dimen.call_float_conv_layout_shadow_padding_vertical);
        // Example: a 360 px layout width with a 12 px shadow padding gives a window width of 360 +
        // 24 = 384 px.
        this.layoutWidth = (this.shadowPadding * 2) + this.res.getDimensionPixelSize(R.dimen.call_float_conv_layout_width);
        this.layoutHeight = this.res.getDimensionPixelSize(R.dimen.call_float_conv_layout_height) + (this.shadowPaddingVertical * 2);
        this.layoutHeightLand = this.res.getDimensionPixelSize(R.dimen.call_float_conv_layout_height2) + (this.shadowPaddingVertical * 2);
        this.layoutY = this.res.getDimensionPixelOffset(R.dimen.call_float_conv_layout_y);
        this.minHeight = this.res.getDimensionPixelOffset(R.dimen.call_float_conv_layout_min_height) + (this.shadowPaddingVertical * 2);
        this.portMaxHeight = this.res.getDimensionPixelOffset(R.dimen.call_float_conv_layout_port_max_height) + (this.shadowPaddingVertical * 2);
        this.landMaxHeight = this.res.getDimensionPixelOffset(R.dimen.call_float_conv_layout_land_max_height) + (this.shadowPaddingVertical * 2);
        // Starts at the portrait maximum; onOrientationChanged swaps in the landscape value and
        // recomputes heightRange.
        this.maxHeight = this.portMaxHeight;
        this.touchArea = this.res.getDimensionPixelOffset(R.dimen.call_float_conv_layout_touch_area);
        // Example: min 400 and max 1000 give a range of 600, the span over which title paddings
        // move from their minimum to minimum plus delta.
        this.heightRange = this.maxHeight - this.minHeight;
        this.titlePaddingTopMin = this.res.getDimensionPixelOffset(R.dimen.call_float_title_padding_top_min);
        this.titlePaddingTopDelta = this.res.getDimensionPixelOffset(R.dimen.call_float_title_padding_top_delta);
        this.titlePaddingBottomMin = this.res.getDimensionPixelOffset(R.dimen.call_float_title_padding_bottom_min);
        this.titlePaddingBottomDelta = this.res.getDimensionPixelOffset(R.dimen.call_float_title_padding_bottom_delta);
        this.notifyPaddingBottom = this.res.getDimensionPixelOffset(R.dimen.call_float_notify_padding_bottom);
        this.notifyPaddingBottomDelta = this.res.getDimensionPixelOffset(R.dimen.call_float_notify_padding_bottom_delta);
        this.buttonBgHeight = this.res.getDimensionPixelOffset(R.dimen.call_float_button_bg_height);
        this.buttonBgWidth = this.res.getDimensionPixelOffset(R.dimen.call_float_button_bg_width);
        this.btnRealHeight = this.res.getDimensionPixelOffset(R.dimen.call_float_btn_real_height);
        this.btnRealWidth = this.res.getDimensionPixelOffset(R.dimen.call_float_btn_real_width);
        this.buttonShadowX = this.res.getDimensionPixelOffset(R.dimen.call_float_button_shadow_x);
        this.horizontalPadding = this.res.getDimensionPixelOffset(R.dimen.call_float_conv_layout_horizontal_padding);
        this.commonWordsDrawable = getResources().getDrawable(R.drawable.call_btn_conv_words);
        this.isNightMode = NightModeUtil.isNightModeEnabled();
        // A ViewGroup skips its own drawing by default; clearing the flag lets this container
        // draw.
        setWillNotDraw(false);
        // Read once with a default of true. The settings button hides the dot and stores false, so
        // later panels built by this constructor start without it.
        this.showRedDot = (Boolean) SharedPrefsUtils.getPreference(Boolean.TRUE, "sp_call_win_red_dot");
    }

    /**
     * Reports a notice interaction with error type "3" and the given code. "porw" is "phone" when
     * the call state manager is idle, otherwise the other call label.
     */
    public static void trackError(String errorCode, String operate, String result) {
        HashMap<String, String> params = new HashMap<>();
        params.put("error_type", "3");
        params.put("error_code", errorCode);
        params.put("porw", CallStateManager.InstanceHolder.INSTANCE.isIdle() ? "phone" : "wechat");
        // Adds the operate and result pairs to the same map, then sends everything as one trace
        // event under the fixed id.
        androidx.activity.result.SharedHelpers.putTwoParams(params, "operate", operate, "result", result).onTraceEvent(1, "A678|7|5|10", params);
    }

    /**
     * Created on first use and reused; the only spacing is a 12 dp top inset between rows.
     */
    private RecyclerView.ItemDecoration getNormalDecoration() {
        if (this.normalDecoration == null) {
            Rect rect = new Rect();
            rect.top = CollectionUtils.dp2px(BaseApplication.appContext, 12.0F);
            this.normalDecoration = new DividerItemDecoration(0, rect);
        }
        return this.normalDecoration;
    }

    /**
     * Uses the landscape height only when the device is not folded (or is a pad) and orientation
     * is 2; a folded non-pad device keeps the portrait height in both orientations.
     */
    private int getWmParamsHeight() {
        if (!CollectionUtils.isFoldState() || CollectionUtils.isPad()) {
            if (2 == this.orientation) {
                return this.layoutHeightLand;
            }
        }

        return this.layoutHeight;
    }

    /**
     * Recomputes height, x and y together and pushes them to the window manager. Example: screen
     * 1080 wide and layout 384 wide give x = (1080 - 384) >> 1 = 348, centring the window.
     */
    public static void updateWindowLayout(ConvListView view) {
        view.layoutParams.height = view.getWmParamsHeight();
        view.layoutParams.x = view.screenWidth - view.layoutWidth >> 1;
        view.layoutParams.y = view.computeWindowY(view.layoutParams.height);
        view.windowManager.updateViewLayout(view, view.layoutParams);
    }

    /**
     * Fire-and-forget 250 ms animation between two heights; ContainerAnimUpdateListener in mode 3
     * applies each frame, and no handle is returned to cancel it.
     */
    public static void animateWindowHeight(ConvListView view, int from, int to) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(250L);
        animator.setInterpolator(new PathInterpolator(0.25F, 0.1F, 0.25F, 1.0F));
        animator.addUpdateListener(new ContainerAnimUpdateListener(view, 3));
        animator.start();
    }

    /**
     * On a pad in orientation 2 the window is centred vertically; elsewhere it hangs at layoutY
     * below the status bar, shifted up by the shadow and clamped at 0.
     */
    public final int computeWindowY(int height) {
        int windowY;
        if (CollectionUtils.isPad() && 2 == this.orientation) {
            // Example: screen height 1600 and window height 1000 give (1600 - 1000) >> 1 = 300.
            windowY = this.screenHeight - height >> 1;
        } else {
            // Example: layoutY 300, status bar 80 and shadow 16 give 204; a negative result is
            // raised to 0 on the next line.
            windowY = this.layoutY - CollectionUtils.getStatusBarHeight(this.getContext()) - this.shadowPaddingVertical;
            windowY = Math.max(windowY, 0);
        }

        return windowY;
    }

    /**
     * Undoes showInputField: restores the window flags, swaps the editable field back to the
     * static hint and asks the insets controller to hide the keyboard.
     */
    public final void hideInputMethod() {
        WindowManager.LayoutParams params = this.layoutParams;
        // The window layout is updated only when the flags differ, which avoids a relayout on
        // every plain press in onTouchEvent.
        if (params.flags != 787112) {
            params.flags = 787112;
            this.windowManager.updateViewLayout(this, params);
        }

        this.inputHint.setVisibility(View.VISIBLE);
        this.inputHint.setTextColor(this.res.getColor(R.color.call_input_text_color));
        this.inputEdit.setVisibility(View.GONE);
        this.inputEdit.clearFocus();
        // Keyboard hiding goes through the insets controller; any exception is logged and the hint
        // stays shown.
        VivoEditText editText = this.inputEdit;
        if (editText != null) {
            try {
                WindowInsetsControllerCompat windowInsetsController = ViewCompat.getWindowInsetsController(editText);
                if (windowInsetsController != null) {
                    windowInsetsController.hide(WindowInsetsCompat.Type.ime());
                }
            } catch (Exception e) {
                CollectionUtils.logError("ImKeyboardUtil", "hideSoftKeyboard error");
            }
        }
    }

    /**
     * Compares the visible bottom (window y plus height minus both shadows) with the screen height
     * less layoutY. Example: y 1200, height 1000, shadow 16 give 2168, which exceeds 2400 - 300 =
     * 2100, so the result is true.
     */
    public final boolean isPanelBelowScreen() {
        return this.layoutParams.y + this.viewHeight - this.shadowPaddingVertical * 2 > this.screenHeight - this.layoutY;
    }

    /**
     * Keeps the colourful theme only while the panel sits above the lower limit and the call is in
     * front; it runs only in panel state 3.
     */
    public final void updatePanelVisibility() {
        if (3 != this.panelState) {
            return;
        }
        CollectionUtils.logDebug(TAG, " mIsVideoPanel=" + this.isVideoPanel + ",isHideTelPanel=" + this.isPanelBelowScreen() + ",mIsCallFront=" + this.isCallFront);
        // While dragging, the measured viewHeight is used and the theme switches only when it
        // disagrees with the position, so frames that change nothing cost nothing.
        if (this.touchMode == 19) {
            if (this.isVideoPanel && this.isPanelBelowScreen()) {
                this.applyTheme(false);
            } else if (!this.isVideoPanel && !this.isPanelBelowScreen() && this.isCallFront) {
                this.applyTheme(true);
            }
        } else if (!(this.layoutParams.y + this.currentHeight - this.shadowPaddingVertical * 2 > this.screenHeight - this.layoutY) && this.isCallFront) {
            this.applyTheme(true);
        } else {
            this.applyTheme(false);
        }
    }

    /**
     * Removes one notice and brings the next queued notice forward. If none remains, nothing is
     * shown or hidden here.
     */
    public final void removePanelEvent(PanelEvent event) {
        ArrayList<PanelEvent> events = this.panelEvents;
        events.remove(event);
        if (!CollectionUtils.isEmpty(events)) {
            PanelEvent firstEvent = events.get(0);
            // Only the first remaining event is re-shown; types outside these four, such as
            // NO_MOBILE_NET, hit the default case and are not redisplayed.
            switch (firstEvent) {
                case PERMISSION_ERR:
                    this.showPermissionError();
                    break;
                case MEETING:
                    this.showPhoneMeet();
                    break;
                case NET_ERR:
                    this.showNetError();
                    break;
                case SERVER_ERR:
                    this.showEngineError();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Applies the outcome of the text check that follows sendMessage. A pass only unlocks sending;
     * any other result puts the text back into the input for editing.
     */
    public final void handleTextCheckResult(PanelEvent event, String keyword) {
        int state = event.state;
        if (state != PanelEvent.PORN_PASS.state) {
            // An unrecognised non-pass state keeps the text as rejected and leaves Send disabled;
            // a check error unlocks Send and drops the rejection.
            if (state != PanelEvent.PORN_ERR.state) {
                this.rejectedText = this.lastSentText;
                this.sendButton.setEnabled(false);
            } else {
                this.rejectedText = null;
                this.sendButton.setEnabled(true);
            }
            this.inputEdit.setText(this.lastSentText);
            this.inputHint.setText(this.lastSentText);
            // Example: sent text "hello world" with keyword "world" selects 6..11; a keyword that
            // is absent, or no keyword, puts the cursor at the end.
            if (!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(this.lastSentText)) {
                int indexOf = this.lastSentText.indexOf(keyword);
                if (indexOf != -1) {
                    this.inputEdit.setSelection(indexOf, keyword.length() + indexOf);
                } else {
                    this.inputEdit.setSelection(this.lastSentText.length());
                }
            } else if (!TextUtils.isEmpty(this.lastSentText)) {
                this.inputEdit.setSelection(this.lastSentText.length());
            }
            // Opens the editable field, so the user sees the restored text with the keyword
            // highlighted.
            this.showInputField();
        } else {
            this.rejectedText = null;
            this.sendButton.setEnabled(true);
        }
        // The common-words box is re-enabled on every outcome, undoing the lock set in
        // sendMessage.
        this.commonWordsBox.setEnabled(true);
    }

    /**
     * Ends a press: reports the size change, commits the resized height to both the list container
     * and the window, and hides the resize tip.
     */
    public final void finishDrag() {
        HashMap<String, String> params = new HashMap<>();
        // "small" only when the start height was larger than the final one; equal heights,
        // including a plain tap, report "big".
        params.put("type", this.startHeight > this.currentHeight ? "small" : "big");
        params.put("way", "drag");
        params.put("porw", CallStateManager.InstanceHolder.INSTANCE.isIdle() ? "phone" : "wechat");
        ReportManager.getInstance().reportEvent(1, "A678|10|3|10", params);
        int height = this.currentHeight;
        // A zero or negative height is never committed; the report above is still sent and the tip
        // still hidden.
        if (height > 0) {
            this.startHeight = height;
            // Container and window get the same height, shrinking the window back from the
            // maxHeight that finishZoom set.
            int newHeight = this.listContainer.getLayoutParams().height = this.currentHeight;
            this.layoutParams.height = newHeight;
            this.windowManager.updateViewLayout(this, this.layoutParams);
            this.updatePanelVisibility();
        }

        this.tipView.setVisibility(View.GONE);
    }

    /**
     * Sends the engine retry result once per retry tap; a reporting exception is logged and the
     * flag is still cleared.
     */
    public final void retryEngine(String result) {
        if (this.isEngineRetry) {
            try {
                trackError(this.engineErrorCode, "try_again", result);
            } catch (Exception e) {
                Va11yLog.errorWithThrowable(TAG, "error is ", e);
            }

            this.isEngineRetry = false;
        }
    }

    /**
     * Jumps to the last row after the list has laid out. It does nothing when the list is empty or
     * has no layout manager.
     */
    public final void scrollToBottom() {
        if (this.messageList != null) {
            CallMsgRecyclerAdapter adapter = this.msgAdapter;
            if (adapter != null && adapter.getItemCount() > 0) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) this.messageList.getLayoutManager();
                if (layoutManager != null) {
                    // Posting runs the scroll after the pending layout pass, so newly inserted
                    // rows are counted; the runnable is kept in scrollRunnable.
                    this.messageList.post(this.scrollRunnable = new androidx.constraintlayout.motion.widget.OpcodeArgumentTask(5, this, layoutManager));
                }
            }
        }
    }

    /**
     * Appends an outgoing message, clears the input and locks Send and common words until
     * handleTextCheckResult reports the check result.
     */
    public final void sendMessage(String text, boolean fromCommonWord) {
        // The timer is reset on every call, even when the method then returns without sending.
        CallTimer timer = this.callTimer;
        timer.tickCount = 0;
        timer.recognitionStopped = false;
        CollectionUtils.logDebug("CallTimer", "reset timer");

        // Nothing is sent while no contact name is shown; the input keeps its text.
        if (TextUtils.isEmpty(this.contactNameView.getText())) {
            return;
        }
        if (!TextUtils.isEmpty(text)) {
            CallMessage message = new CallMessage(text, 10, System.currentTimeMillis(), 2);
            // Marks whether the text came from the common-words list rather than the keyboard.
            message.selected = fromCommonWord;
            CallMsgRecyclerAdapter adapter = this.msgAdapter;
            ArrayList<CallMessage> messages = adapter.messages;
            messages.add(message);
            // Only the new last row is notified, so existing rows are not rebound.
            adapter.notifyItemInserted(messages.size() - 1);
            this.inputEdit.setText("");
            this.inputHint.setText("");
            this.scrollToBottom();
            this.lastSentText = text;
            this.sendButton.setEnabled(false);
            this.commonWordsBox.setEnabled(false);
            FloatCallback callback = this.floatCallback;
            // Passes the message to the owner's model; true is passed along with it.
            if (callback != null) {
                ((ConvListStateCallback) callback).owner().messageModel.upsertMessage(message, true);
            }
        }
    }

    /**
     * Prepares a resize: the window grows to maxHeight while the list keeps its current height, so
     * later moves only change the container and never relayout the window.
     */
    public final void finishZoom() {
        this.currentHeight = this.layoutParams.height;
        this.listContainer.getLayoutParams().height = this.currentHeight;
        this.layoutParams.height = this.maxHeight;
        this.windowManager.updateViewLayout(this, this.layoutParams);
        this.tipView.setVisibility(View.VISIBLE);
        // The tip shows the "max" background when the panel already starts at the maximum height.
        if (this.currentHeight >= this.maxHeight) {
            this.isMaxZoom = true;
            this.tipView.setBackground(this.res.getDrawable(R.drawable.call_bg_float_conv_zoom_max));
        } else {
            this.isMaxZoom = false;
            this.tipView.setBackground(this.res.getDrawable(R.drawable.call_bg_float_conv_zoom));
        }
    }

    /**
     * Sets how far the slide handler may move the window, allowing the shadow to run off-screen.
     * In orientation 2 the navigation bar is taken from the right edge; otherwise it is taken from
     * the bottom.
     */
    public final void updateAnchor() {
        SlideHandler handler = this.slideController;
        if (handler != null) {
            boolean isLand = this.orientation == 2;
            float bottom = isLand
                    ? this.screenHeight + this.shadowPaddingVertical - this.statusBarHeight
                    : this.screenHeight - this.navigationBarHeight + this.shadowPaddingVertical - this.statusBarHeight;
            handler.setSlidingRange(-this.horizontalPadding, -this.shadowPaddingVertical,
                    isLand ? this.screenWidth + this.shadowPadding - this.navigationBarHeight : this.screenWidth + this.horizontalPadding,
                    bottom);
        }
    }

    /**
     * Shows the engine error notice. The ViewStub is inflated on the first call only, since a stub
     * can inflate once; later calls reuse the stored views.
     */
    public final void showEngineError() {
        this.notifyLayout.setVisibility(View.VISIBLE);
        if (this.engineErrorView == null) {
            this.engineErrorView = ((ViewStub) this.notifyLayout.findViewById(R.id.notify_engine_error)).inflate();
            this.engineRetryButton = (TextView) this.engineErrorView.findViewById(R.id.notify_engine_retry);
            this.engineRetryButton.setOnClickListener(this);
            this.engineErrorText = (TextView) this.engineErrorView.findViewById(R.id.notify_engine_text);
        }
        this.engineErrorView.setVisibility(View.VISIBLE);
        // The video colours apply only in video mode; updateNoticeColors returns early in that
        // mode, so exactly one of the two restyles the notice.
        this.updateEngineNoticeBg(this.isVideoPanel);
        this.updateNoticeColors();
        // Matches the title padding to the current panel height, as a resize would.
        this.updateTitlePadding(this.engineErrorText);
    }

    /**
     * Switches to typing: applies the window flags used while editing, swaps the hint for the
     * editable field and focuses it.
     */
    public final void showInputField() {
        WindowManager.LayoutParams params = this.layoutParams;
        // This flag value differs from the one hideInputMethod and the outside-touch handling
        // restore, and it is written unconditionally.
        params.flags = 787104;
        this.windowManager.updateViewLayout(this, params);
        this.inputHint.setVisibility(View.GONE);
        this.inputEdit.setVisibility(View.VISIBLE);
        this.inputEdit.requestFocus();
        // A follow-up task is posted 100 ms later, after the focus and layout change has been
        // applied.
        postDelayed(new ConvListTask(this, 0), 100L);
    }

    /**
     * Lifts the window so the input is not hidden behind the keyboard, animating y over 300 ms,
     * then shows the field.
     */
    public final void startInputAnimation() {
        // A running lift animation blocks a second one; taps during it are ignored here.
        if (this.inputAnimator != null) {
            return;
        }
        int height = this.screenHeight;
        // When the screen is wider than tall, the field opens in place without moving the window.
        if (height < this.screenWidth) {
            this.showInputField();
            return;
        }
        WindowManager.LayoutParams params = this.layoutParams;
        // Distance needed to lift the window so its bottom sits above the screen middle
        final float offset = height / 2.0F - (params.y + params.height - this.shadowPadding * 2) + this.statusBarHeight;
        // Example: screen 2400, y 900, height 1000, shadow 20 and status bar 80 give 1200 - 1860 +
        // 80 = -580, so the window rises 580 px. Zero or more means no lift is needed.
        if (offset >= 0.0F) {
            this.showInputField();
            return;
        }
        this.inputAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        this.inputAnimator.setInterpolator(new PathInterpolator(0.25F, 0.1F, 0.25F, 1.0F));
        this.inputAnimator.setDuration(300L);
        // Base y for the animation frames; each frame adds offset times progress.
        this.animStartY = this.layoutParams.y;
        this.inputAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                ConvListView view = ConvListView.this;
                view.layoutParams.y = Math.round(offset * value + view.animStartY);
                view.windowManager.updateViewLayout(view, view.layoutParams);
            }
        });
        this.inputAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationCancel(Animator animator) {
                super.onAnimationCancel(animator);
                ConvListView view = ConvListView.this;
                view.showInputField();
                view.inputAnimator = null;
            }

            @Override
            public final void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                ConvListView.this.inputAnimator = null;
            }

            @Override
            public final void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                ConvListView.this.showInputField();
            }
        });
        this.inputAnimator.start();
    }

    /**
     * Shows the network notice, inflating its stub once and binding the settings button to
     * onClick.
     */
    public final void showNetError() {
        this.notifyLayout.setVisibility(View.VISIBLE);
        if (this.netErrorView == null) {
            this.netErrorView = ((ViewStub) this.notifyLayout.findViewById(R.id.notify_net_error)).inflate();
            this.netErrorText = (TextView) this.netErrorView.findViewById(R.id.notify_net_text);
            this.netSettingsButton = (TextView) this.netErrorView.findViewById(R.id.notify_net_settings);
            this.netSettingsButton.setOnClickListener(this);
            // A font lookup failure is logged and leaves the default typeface; the notice still
            // appears.
            try {
                this.netErrorText.setTypeface(FontUtils.getTypefaceBySize(55));
            } catch (Exception e) {
                ErrorLogger.logException(e, new StringBuilder("getTypeface exception: "), TAG);
            }
        }
        this.netErrorView.setVisibility(View.VISIBLE);
        this.updateNetErrorBg(this.isVideoPanel);
        this.updateNoticeColors();
        this.updateTitlePadding(this.netErrorText);
    }

    /**
     * Shows the permission notice; its button is handled in onClick, which rechecks the
     * permission.
     */
    public final void showPermissionError() {
        this.notifyLayout.setVisibility(View.VISIBLE);
        if (this.permissionErrorView == null) {
            this.permissionErrorView = ((ViewStub) this.notifyLayout.findViewById(R.id.notify_permission_error)).inflate();
            this.permissionSettingButton = (TextView) this.permissionErrorView.findViewById(R.id.notify_permission_setting);
            this.permissionText = (TextView) this.permissionErrorView.findViewById(R.id.notify_permission_text);
            this.permissionSettingButton.setOnClickListener(this);
        }
        this.permissionErrorView.setVisibility(View.VISIBLE);
        this.updatePermissionBg(this.isVideoPanel);
        this.updateNoticeColors();
        this.updateTitlePadding(this.permissionText);
    }

    /**
     * Shows the meeting notice. It has no button and gets no title padding update, unlike the
     * other notices.
     */
    public final void showPhoneMeet() {
        this.notifyLayout.setVisibility(View.VISIBLE);
        if (this.meetView == null) {
            this.meetView = ((ViewStub) this.notifyLayout.findViewById(R.id.notify_phone_meet)).inflate();
            this.meetText = (TextView) this.meetView.findViewById(R.id.phone_meet_notify);
        }
        this.meetView.setVisibility(View.VISIBLE);
        this.updateMeetBg(this.isVideoPanel);
        this.updateNoticeColors();
    }

    /**
     * Shows a message bubble for 3 s. A new call cancels the pending hide, so each message gets
     * its full time.
     */
    public final void showToast(String text) {
        Runnable runnable = this.hideToastRunnable;
        if (runnable != null) {
            this.toastText.removeCallbacks(runnable);
        }
        this.hideToastRunnable = new Runnable() {
            @Override
            public final void run() {
                ConvListView view = ConvListView.this;
                View parent = view.toastParent;
                if (parent != null) {
                    parent.setVisibility(View.GONE);
                }
                view.hideToastRunnable = null;
            }
        };
        // The bubble colours are picked per call from the current night mode, not cached.
        if (this.isNightMode) {
            this.toastText.setTextColor(this.res.getColor(R.color.call_toast_text_color_night));
            this.toastParent.setmBackgroundColor(this.res.getColor(R.color.call_toast_text_background));
        } else {
            this.toastText.setTextColor(this.res.getColor(R.color.call_toast_text_color));
            this.toastParent.setmBackgroundColor(this.res.getColor(R.color.white));
        }
        this.toastText.postDelayed(this.hideToastRunnable, 3000L);
        this.toastText.setText(text);
        this.toastParent.setVisibility(View.VISIBLE);
    }

    /**
     * Resumes recognition: notifies call state listeners, swaps the cost-switch layout for the
     * conversation, flags the model and starts the timer if idle.
     */
    public final void startRecognize() {
        Va11yLog.info(TAG, "startRecognize");
        for (CallStateManager.CallStateListener listener : CallStateManager.InstanceHolder.INSTANCE.listeners) {
            if (listener != null) {
                listener.onStart();
            }
        }

        this.convParent.setVisibility(View.VISIBLE);
        this.costSwitchLayout.setVisibility(View.GONE);
        CostSwitchListener switchListener = this.costSwitchListener;
        if (switchListener != null) {
            // The model flag is set only when a cost-switch listener and its model exist.
            CallMessageModel messageModel = ((ConvListStateCallback) switchListener).owner().messageModel;
            if (messageModel != null) {
                messageModel.continueRecognition.setValue(Boolean.TRUE);
            }
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("porw", CallStateManager.InstanceHolder.INSTANCE.isIdle() ? "phone" : "wechat");
        ReportManager.getInstance().reportEvent(1, "A678|10|5|10", params);
        Context applicationContext = getContext().getApplicationContext();
        RecordingAndScoreTask task = new RecordingAndScoreTask(1, applicationContext);
        // The recording task runs on the IO scheduler and its result is delivered on the main
        // thread to the given success and error steps.
        Observable observable = new ObservableFromCallable<>(task)
                .subscribeOn(ThreadPools.getIoScheduler()).observeOn(AndroidSchedulers.mainThread());
        androidx.constraintlayout.core.state.OpcodeTargetStep onNext = new androidx.constraintlayout.core.state.OpcodeTargetStep(2,
                applicationContext);
        androidx.constraintlayout.core.state.OpcodeStep onError = new androidx.constraintlayout.core.state.OpcodeStep(9);
        observable.subscribe(new LambdaObserver<>(onNext, onError, Functions.EMPTY_ACTION,
                Functions.emptyConsumer()));
        CallTimer timer = this.callTimer;
        // The running flag stops a second start; firstTickReached is cleared so the cost-switch
        // report in onClick waits for a new tick.
        if (!timer.running) {
            CollectionUtils.logDebug("CallTimer", "timer start, duration: " + timer.tickCount);
            timer.start();
            timer.running = true;
            CallTimer.firstTickReached = false;
        }
    }

    /**
     * Builds, without starting, a horizontal move animator whose frames
     * ContainerAnimUpdateListener in mode 2 applies; the caller starts it.
     */
    public final ValueAnimator createAnimator(long duration, float... values) {
        ValueAnimator animator = ValueAnimator.ofFloat(values);
        animator.setDuration(duration);
        animator.setInterpolator(new PathInterpolator(0.4F, 0.0F, 0.2F, 1.03F));
        animator.addUpdateListener(new ContainerAnimUpdateListener(this, 2));
        return animator;
    }

    /**
     * Reapplies the theme and syncs heights when the state changes, or every time when force is
     * set, as the orientation and display handlers do.
     */
    public final void setPanelState(int state, boolean force, Runnable runnable) {
        if (this.panelState != state || force) {
            this.panelState = state;
            // States 1 and 3 follow isCallFront for the colourful theme; every other state gets
            // the plain theme.
            if (3 != state && 1 != state) {
                CollectionUtils.logDebug(TAG, "normal: ");
                this.applyTheme(false);
            } else {
                CollectionUtils.logDebug(TAG, "translucent or translucent_colorful: " + this.isCallFront);
                this.applyTheme(this.isCallFront);
            }

            // The caller's task runs before the scroll and the height sync, so heights read below
            // reflect its changes.
            runnable.run();
            this.scrollToBottom();
            WindowManager.LayoutParams params = this.layoutParams;
            // currentHeight and the list container follow the window height so a later resize
            // starts from the real size.
            if (params != null) {
                this.currentHeight = params.height;
                View container = this.listContainer;
                if (container != null && container.getLayoutParams() != null) {
                    this.listContainer.getLayoutParams().height = this.layoutParams.height;
                }
            }
        }
    }

    /**
     * Interpolates title padding between its minimum and minimum plus delta by where currentHeight
     * sits in heightRange; below minHeight nothing changes.
     */
    public final void updateTitlePadding(View view) {
        int height = this.currentHeight;
        int min = this.minHeight;
        if (height >= min) {
            // Example: min 400, range 600 and height 700 give ratio 0.5; with a top minimum of 10
            // and delta of 20, the top padding becomes 20.
            float ratio = (float) (height - min) / this.heightRange;
            int paddingTop = (int) (this.titlePaddingTopDelta * ratio + this.titlePaddingTopMin);
            int paddingBottom = (int) (ratio * this.titlePaddingBottomDelta + this.titlePaddingBottomMin);
            if (view != null) {
                view.setPadding(0, paddingTop, 0, paddingBottom);
            }
        }
    }

    /**
     * Moves the window, then rechecks whether the colourful theme still fits the new position.
     */
    @Override
    public final void updatePosition(int x, int y) {
        WindowManager.LayoutParams params = this.layoutParams;
        params.x = x;
        params.y = y;
        this.windowManager.updateViewLayout(this, params);
        this.updatePanelVisibility();
    }

    /**
     * Maps the ball's point to a panel position. A panel that would overflow the right edge is
     * centred; the vertical position centres the panel on the ball and is clamped to the screen,
     * recording where the ball falls in ballPositionRatio.
     */
    @Override
    public final int[] computeBallPosition(int x, int y) {
        int[] position = new int[2];
        int width = this.viewWidth;
        int screenW = this.screenWidth;
        if (x + width > screenW) {
            position[0] = (int) ((screenW - width) * 0.5F);
        } else {
            position[0] = x;
        }
        int height = this.viewHeight;
        int ballHeight = this.buttonBgHeight;
        // Example: ball height 100, panel height 600 and y 10 give top -240, which is clamped to 0
        // with ratio (50 + 10) / 600 = 0.1.
        int top = (ballHeight - height >> 1) + y;
        position[1] = top;
        if (top < 0) {
            position[1] = 0;
            this.ballPositionRatio = (ballHeight * 0.5F + y) / height;
        } else {
            int screenH = this.screenHeight;
            // Example: screen 2400, height 600 and y 2300 give top 2050 > 1800, so the panel sits
            // at 1800 minus the status bar, and the ratio can exceed 1.
            if (top > screenH - height) {
                position[1] = screenH - height - this.statusBarHeight;
                this.ballPositionRatio = (ballHeight * 0.5F + y - position[1]) / height;
            } else {
                this.ballPositionRatio = 0.5F;
            }
        }
        return position;
    }

    /**
     * Builds the panel's window parameters, centred horizontally, with height from
     * getWmParamsHeight and y from computeWindowY.
     */
    @Override
    public final WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        try {
            // Invoked by reflection; if the method is missing, the exception is logged and the
            // parameters are still returned.
            params.getClass().getMethod("setTrustedOverlay").invoke(params);
        } catch (Exception e) {
            Va11yLog.errorWithThrowable(TAG, "error is ", e);
        }
        params.type = 2017;
        params.format = 1;
        params.flags = 787112;
        params.gravity = 8388659;
        int wmParamsHeight = getWmParamsHeight();
        params.height = wmParamsHeight;
        // currentHeight starts equal to the window height so the first resize begins from the real
        // size.
        this.currentHeight = wmParamsHeight;
        int width = params.width = this.layoutWidth;
        params.x = this.screenWidth - width >> 1;
        params.y = this.computeWindowY(wmParamsHeight);
        return params;
    }

    /**
     * Closes the panel by sending onClose to every non-null call state listener; it returns true
     * in every case.
     */
    public final boolean dispatchTransparentWindowException(Bundle bundle) {
        Va11yLog.info(TAG, "dispatchTransparentWindowException :" + bundle);
        for (CallStateManager.CallStateListener listener : CallStateManager.InstanceHolder.INSTANCE.listeners) {
            if (listener != null) {
                listener.onClose();
            }
        }
        return true;
    }

    @Override
    public final void onHide() {
    }

    /**
     * Swaps the maximum height for orientation 2 versus others and recomputes heightRange before
     * anything reads it, then reapplies the panel state with forced refresh.
     */
    @Override
    public final void onOrientationChanged() {
        int min = this.minHeight;
        if (this.orientation == 2) {
            this.heightRange = (this.maxHeight = this.landMaxHeight) - min;
        } else {
            this.heightRange = (this.maxHeight = this.portMaxHeight) - min;
        }
        // The zoom popup is repositioned only in fold state, to the new screen width.
        if (CollectionUtils.isFoldState()) {
            ZoomPopupWindow popup = this.zoomPopup;
            if (popup != null) {
                Resources resources = popup.resources;
                popup.update(this.frameView, 0, -resources.getDimensionPixelSize(R.dimen.call_float_zoom_y),
                        CollectionUtils.getScreenWidth(popup.context),
                        resources.getDimensionPixelSize(R.dimen.call_float_zoom_layout_height));
            }
        }
        // Forced, so the theme and heights are refreshed even though the state value is unchanged.
        this.setPanelState(this.panelState, true, new ConvListTask(this, 2));
        SlideHandler handler = this.slideController;
        if (handler != null) {
            handler.setViewSize(this.layoutParams.width, this.layoutParams.height);
        }
    }

    /**
     * Rebinds every row, for example after the model's list changed.
     */
    @Override
    public final void refreshMessages() {
        RecyclerView.Adapter adapter = this.msgAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Modify time of the first row, or -1 when the list is empty.
     */
    public long getFirstModifyTime() {
        if (this.getMessageNum() > 0) {
            CallMsgRecyclerAdapter adapter = this.msgAdapter;
            return (adapter.isValidPosition(0) ? adapter.messages.get(0) : null).getModifyTime();
        }
        return -1L;
    }

    /**
     * Dereferences the adapter created in onFinishInflate, so it must not run before inflation.
     */
    public int getMessageNum() {
        return this.msgAdapter.getItemCount();
    }

    public CallMessage getMidMessage() {
        return this.midMessage;
    }

    /**
     * The other side's words as the recogniser hears them: the caption row in progress (midMessage)
     * grows with each partial result and is done once the result is final.
     */
    public final void updateAsrResult(String text, boolean isLast) {
        // A new row is added only when no caption is in progress; later partial results rewrite
        // the same row.
        if (this.midMessage == null) {
            this.midMessage = new CallMessage(text, 0, System.currentTimeMillis(), 1);
            this.msgAdapter.messages.add(this.midMessage);
        }
        this.midMessage.setMsgContent(text);
        // Every row is rebound, not just the last one.
        this.msgAdapter.notifyDataSetChanged();
        this.scrollToBottom();
        // Clearing the row on a final result makes the next partial result start a fresh row.
        if (isLast) {
            this.midMessage = null;
        }
    }

    /**
     * Like onOrientationChanged without changing the maximum height: the zoom popup is
     * repositioned whenever it exists, and the panel state is forced.
     */
    @Override
    public final void onDisplayChanged() {
        ZoomPopupWindow popup = this.zoomPopup;
        if (popup != null) {
            Resources resources = popup.resources;
            popup.update(this.frameView, 0, -resources.getDimensionPixelSize(R.dimen.call_float_zoom_y),
                    CollectionUtils.getScreenWidth(popup.context),
                    resources.getDimensionPixelSize(R.dimen.call_float_zoom_layout_height));
        }
        this.setPanelState(this.panelState, true, new ConvListTask(this, 1));
        SlideHandler handler = this.slideController;
        if (handler != null) {
            handler.setViewSize(this.layoutParams.width, this.layoutParams.height);
        }
    }

    /**
     * Recomputes the drag bounds whenever the inherited range changes.
     */
    @Override
    public final void onSlideRangeChanged() {
        this.updateAnchor();
    }

    /**
     * Limits touches to the visible panel rather than the shadow margin. The first call hooks the
     * window's inset computation; every call refreshes the region.
     */
    @Override
    public final void updateTouchRegion() {
        // Installation happens once; later calls only update the region object the handler already
        // holds.
        if (this.touchRegionHandler == null) {
            this.touchRegionHandler = new TouchRegionHandler();
            ViewTreeObserver observer = this.getViewTreeObserver();
            if (observer != null) {
                try {
                    Class<?> observerClass = Class.forName("android.view.ViewTreeObserver");
                    // Reads the hidden listener list and removes only its first entry before
                    // adding this view's listener.
                    Field listenersField = observer.getClass().getDeclaredField("mOnComputeInternalInsetsListeners");
                    if (listenersField != null) {
                        listenersField.setAccessible(true);
                        Object listeners = listenersField.get(observer);
                        Method getArray = listeners.getClass().getDeclaredMethod("getArray");
                        getArray.setAccessible(true);
                        ArrayList list = (ArrayList) getArray.invoke(listeners);
                        Class[] paramTypes = {Class.forName("android.view.ViewTreeObserver$OnComputeInternalInsetsListener")};
                        if (list != null && list.size() > 0) {
                            observerClass.getDeclaredMethod("removeOnComputeInternalInsetsListener", paramTypes)
                                    .invoke(observer, list.get(0));
                        }
                    }
                } catch (Exception e) {
                    Va11yLog.errorWithThrowable(TAG, "error is ", e);
                }
            }

            ViewTreeObserver newObserver = this.getViewTreeObserver();
            TouchRegionHandler handler = this.touchRegionHandler;
            Object listener;
            try {
                Class listenerClass = Class.forName("android.view.ViewTreeObserver$OnComputeInternalInsetsListener");
                // A dynamic proxy implements the hidden listener interface and forwards each call
                // to TouchRegionHandler.invoke.
                listener = Proxy.newProxyInstance(TouchRegionHandler.class.getClassLoader(), new Class[]{listenerClass}, handler);
            } catch (Exception e) {
                Va11yLog.errorWithThrowable(TAG, "error is ", e);
                listener = null;
            }
            if (newObserver != null) {
                try {
                    Class[] paramTypes = {Class.forName("android.view.ViewTreeObserver$OnComputeInternalInsetsListener")};
                    Class.forName("android.view.ViewTreeObserver")
                            .getDeclaredMethod("addOnComputeInternalInsetsListener", paramTypes).invoke(newObserver, listener);
                } catch (Exception e) {
                    Va11yLog.errorWithThrowable(TAG, "error is ", e);
                }
            }
        }

        // Example: view 1000x800 with shadows 20 and 16 gives the rectangle (20,16)-(980,784). The
        // region object is reused after the first call.
        Region region = this.touchRegion;
        if (region == null) {
            this.touchRegion = new Region(this.shadowPadding, this.shadowPaddingVertical, this.viewWidth - this.shadowPadding, this.viewHeight - this.shadowPaddingVertical);
        } else {
            region.set(this.shadowPadding, this.shadowPaddingVertical, this.viewWidth - this.shadowPadding, this.viewHeight - this.shadowPaddingVertical);
        }

        this.touchRegionHandler.region = this.touchRegion;
    }

    /**
     * Restyles the engine notice for video mode; it does nothing unless the notice is inflated,
     * visible and isVideo is true.
     */
    public final void updateEngineNoticeBg(boolean isVideo) {
        if (this.engineErrorView != null && this.engineErrorView.getVisibility() == View.VISIBLE && isVideo) {
            this.engineErrorView.setBackgroundColor(this.res.getColor(R.color.call_bg_notify_video));
            this.engineRetryButton.setBackgroundResource(R.drawable.call_video_selector_notify_btn);
            this.engineErrorText.setTextColor(this.res.getColor(R.color.call_video_notify_color, null));
        }
    }

    /**
     * Gives every inflated notice the day or night colours. It returns in video mode, leaving
     * those notices to the video helpers.
     */
    public final void updateNoticeColors() {
        if (this.isVideoPanel) {
            return;
        }
        int bgColor = getContext().getColor(this.isNightMode ? R.color.call_conv_list_color_night : R.color.call_conv_list_color);
        boolean night = this.isNightMode;
        int buttonBg;
        if (night) {
            buttonBg = R.drawable.call_selector_notify_btn_night;
        } else {
            buttonBg = R.drawable.call_selector_notify_btn;
        }
        int textColorRes = night ? R.color.call_notify_color_night : R.color.call_notify_color;
        int textColor = this.res.getColor(textColorRes, null);
        // Each notice is touched only if its stub has been inflated, so notices not yet shown are
        // skipped.
        if (this.netErrorView != null) {
            this.netErrorView.setBackgroundColor(bgColor);
            this.netSettingsButton.setBackgroundResource(buttonBg);
            this.netErrorText.setTextColor(textColor);
        }

        if (this.meetView != null) {
            this.meetView.setBackgroundColor(bgColor);
            this.meetText.setTextColor(textColor);
        }

        if (this.permissionErrorView != null) {
            this.permissionErrorView.setBackgroundColor(bgColor);
            this.permissionSettingButton.setBackgroundResource(buttonBg);
            this.permissionText.setTextColor(textColor);
        }

        if (this.engineErrorView != null) {
            this.engineErrorView.setBackgroundColor(bgColor);
            this.engineRetryButton.setBackgroundResource(buttonBg);
            this.engineErrorText.setTextColor(textColor);
        }

        if (this.noMobileNetView != null) {
            this.noMobileNetView.setBackgroundColor(bgColor);
            this.noMobileRetryButton.setBackgroundResource(buttonBg);
            this.noMobileSettingsButton.setBackgroundResource(buttonBg);
            this.noMobileText.setTextColor(textColor);
        }

        if (this.smartChangeView != null) {
            this.smartChangeView.setBackgroundColor(bgColor);
            this.smartChangeButton.setBackgroundResource(buttonBg);
            this.openWifiButton.setBackgroundResource(buttonBg);
            this.smartChangeText.setTextColor(textColor);
        }
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public final void onClick(View view) {
        int id = view.getId();
        // Tapping either the hint or the field lifts the window for typing and closes both popups.
        if (id == R.id.edit_input_hit) {
            this.startInputAnimation();
            this.dismissPopupAndHideInput();
        } else if (id == R.id.edit_input) {
            this.startInputAnimation();
            this.dismissPopupAndHideInput();
        } else {
            boolean inLockscreen = false;
            // Closes the zoom popup first, then sends the typed text.
            if (id == R.id.btn_send) {
                this.dismissDropDown();
                this.sendMessage(this.inputEdit.getText().toString(), false);
            } else if (id == R.id.btn_small) {
                FloatCallback callback = this.floatCallback;
                if (callback != null) {
                    FloatWindow floatWindow = ((ConvListStateCallback) callback).owner();
                    if (floatWindow.convListView != null) {
                        View floatBall = floatWindow.floatButton;
                        // Only when the owner has a panel and the ball's window is attached;
                        // otherwise nothing animates, but the popups are still closed.
                        if (floatBall != null && floatBall.getWindowToken() != null) {
                            FloatWindow.reportClick("small");
                            AbsFloatContainer container = floatWindow.convListView;
                            int windowY = container.layoutParams.y;
                            int centerY = container.viewHeight / 2 + windowY;
                            floatWindow.floatButton.moveTo(0, centerY);
                            ConvListView convView = floatWindow.convListView;
                            FloatButtonShowListener2 endCallback = new FloatButtonShowListener2(floatWindow);
                            boolean isLeft = !floatWindow.floatButton.rightSide;
                            boolean isLand = convView.orientation == 2;
                            // The panel x is saved per orientation so it can be restored for the
                            // orientation it was hidden in.
                            if (isLand) {
                                convView.landscapeX = convView.layoutParams.x;
                            } else {
                                convView.portraitX = convView.layoutParams.x;
                            }
                            boolean foldable = CollectionUtils.isFoldable();
                            int shadowX = convView.buttonShadowX;
                            // Right-side end x; folded landscape subtracts the navigation and
                            // status bars. Example: screen 2400, width 1000 and shadow 30 give
                            // 1430. A left-side ball ends at -30.
                            float endX = foldable && isLand && CollectionUtils.isFoldState()
                                    ? convView.screenWidth - convView.viewWidth + shadowX - convView.navigationBarHeight - convView.statusBarHeight
                                    : convView.screenWidth - convView.viewWidth + shadowX;
                            long duration = 450;
                            convView.createAnimator(duration, convView.layoutParams.x, isLeft ? -shadowX : endX).start();
                            int height = convView.viewHeight;
                            // Falls back to the layout size when the view has not been measured
                            // yet.
                            float fromHeight = height <= 0 ? convView.layoutHeight : height;
                            int width = convView.viewWidth;
                            float fromWidth = width <= 0 ? convView.layoutWidth : width;
                            // Example: width 1000 and button width 150 give scaleX 0.85, the share
                            // the listener shrinks away.
                            float scaleX = 1.0F - convView.btnRealWidth / fromWidth;
                            float scaleY = 1.0F - convView.btnRealHeight / fromHeight;
                            float iconOffset = (fromWidth - convView.buttonBgWidth) / 2.0F;
                            FrameLayout.LayoutParams iconParams = (FrameLayout.LayoutParams) convView.animIcon.getLayoutParams();
                            int rightMargin = iconParams.rightMargin;
                            ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
                            animator.setDuration(duration);
                            animator.setInterpolator(new PathInterpolator(0.4F, 0.0F, 0.2F, 1.03F));
                            animator.addUpdateListener(new ZoomAnimUpdateListener(convView, scaleX, scaleY, iconParams, isLeft, rightMargin, iconOffset, 1));
                            animator.addListener(new ShowAnimListener(convView, endCallback));
                            // The list scales toward the ball's side and the vertical centre.
                            if (isLeft) {
                                convView.listContainer.setPivotX(0.0F);
                            } else {
                                convView.listContainer.setPivotX(convView.viewWidth);
                            }
                            convView.listContainer.setPivotY(fromHeight / 2.0F);
                            animator.start();
                        }
                    }
                }

                this.dismissPopupAndHideInput();
            } else if (id == R.id.btn_setting) {
                Context context = getContext();
                if (context != null) {
                    // Asks the keyguard whether input is restricted, which counts as locked.
                    inLockscreen = ((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode();
                    Va11yLog.info("LockscreenUtil", "in Lockscreen: " + inLockscreen);
                }

                // When locked, the home screen is launched and a dismiss task is posted 200 ms
                // later; settings open in both cases.
                if (inLockscreen) {
                    if (context != null) {
                        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        homeIntent.addCategory(Intent.CATEGORY_HOME);
                        context.startActivity(homeIntent);
                    }

                    this.postDelayed(new SmartWakeDismissTask(context), 200L);
                }

                Context settingsContext = getContext();
                Intent intent = new Intent(settingsContext, SettingsMainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("mStartFrom", 1);
                intent.putExtra("callType", CallStateManager.InstanceHolder.INSTANCE.state);
                settingsContext.startActivity(intent);
                // The red dot is cleared and stored off on the first visit.
                if (this.showRedDot) {
                    this.redDotView.setVisibility(View.GONE);
                    SharedPrefsUtils.putPreference(Boolean.FALSE, "sp_call_win_red_dot");
                }
            } else if (id == R.id.btn_close) {
                CostSwitchListener switchListener = this.costSwitchListener;
                if (switchListener != null) {
                    FloatWindow floatWindow = ((ConvListStateCallback) switchListener).owner();
                    Dialog closeDialog = floatWindow.dialog;
                    // An open close dialog blocks a second one; the click is still reported below.
                    if (closeDialog != null && closeDialog.isShowing()) {
                        Va11yLog.info("FloatWin", "isShowing return!");
                    } else {
                        androidx.constraintlayout.core.state.OpcodeTargetStep closeAction = new androidx.constraintlayout.core.state.OpcodeTargetStep(7,
                                floatWindow);
                        Context windowContext = floatWindow.appContext;
                        CustomDialogBuilder builder = new CustomDialogBuilder(windowContext, -2);
                        builder.setTitle(R.string.call_dialog_float_close_confirm_title);
                        builder.setMessage(builder.context.getText(R.string.call_dialog_float_close_confirm_content));
                        CallStateManager stateManager = CallStateManager.InstanceHolder.INSTANCE;
                        boolean abilityOn;
                        String callName;
                        // Whether the ability checkbox appears depends on the preference for the
                        // current call type.
                        if (stateManager.isIdle()) {
                            abilityOn = 1 == ((Integer) PreferenceCallHelper.getPreference(Integer.valueOf(1), "system_accessibility_agree")).intValue();
                            callName = windowContext.getResources().getString(R.string.call_phone);
                        } else {
                            abilityOn = (Boolean) PreferenceCallHelper.getPreference(Boolean.FALSE, "wechat_call_switch");
                            callName = windowContext.getResources().getString(R.string.call_wechat);
                        }
                        // The call name is wrapped in curly quotes before it fills the message.
                        String quotedName = "\u201c" + callName + "\u201d";
                        String abilityTip = windowContext.getResources()
                                .getString(R.string.call_dialog_float_close_confirm_ability, quotedName);
                        if (abilityOn) {
                            builder.setCheckBox(abilityTip);
                        }
                        CheckedDialogClickListener positiveListener = new CheckedDialogClickListener(closeAction, abilityOn, builder);
                        builder.setPositiveButton(R.string.call_common_word_dialog_btn_positive, positiveListener);
                        builder.setNegativeButton(R.string.call_dialog_request_recording_negative, null);
                        Dialog dialog = builder.create();
                        Window window = dialog.getWindow();
                        // The dialog window gets the same window type as the panel, and an added
                        // flag.
                        window.setType(2017);
                        window.addFlags(524288);
                        // Stored so a repeat tap finds it showing and returns.
                        floatWindow.dialog = dialog;
                        dialog.show();
                        HashMap<String, String> params = new HashMap<>();
                        params.put("pop_name", "1");
                        params.put("porw", !stateManager.isIdle() ? "wechat" : "phone");
                        ReportManager.getInstance().reportEvent(1, "A678|10|6|7", params);
                    }
                    FloatWindow.reportClick("close");
                }
            } else if (id == R.id.notify_permission_setting) {
                // The button label changes to the recheck text before the permission is tested.
                View permissionView = this.permissionErrorView;
                if (permissionView != null) {
                    ((TextView) permissionView.findViewById(R.id.notify_permission_setting)).setText(R.string.call_permission_recheck);
                }

                // Without the permission, the app details screen opens; with it, the notice is
                // hidden and the model is told to retry.
                if (!AudioPermissionUtils.hasRecordAudioPermission()) {
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.parse("package:" + this.getContext().getPackageName()));
                    this.getContext().startActivity(intent);
                } else {
                    this.hidePermissionError();
                    FloatCallback callback = this.floatCallback;
                    if (callback != null) {
                        ((ConvListStateCallback) callback).owner().messageModel.permissionFlag.setValue(Boolean.TRUE);
                    }
                }
            } else if (id == R.id.notify_net_settings || id == R.id.notify_no_mobile_net_settings) {
                Intent intent = new Intent("android.settings.SETTINGS");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.getContext().startActivity(intent);
                // Error code "1" for the network notice, "3" for the no-mobile-data notice.
                trackError(id != R.id.notify_net_settings ? "3" : "1", "set_net", "succ");
            } else if (id == R.id.notify_no_mobile_retry) {
                FloatCallback callback = this.floatCallback;
                // The model flag is raised before the connectivity check, so a retry is requested
                // either way.
                if (callback != null) {
                    ((ConvListStateCallback) callback).owner().messageModel.permissionFlag.setValue(Boolean.TRUE);
                }

                // Only with a connection are both network notices hidden and their events removed,
                // and the outcome is reported.
                if (NetworkUtils.isWifiOrMobileConnected()) {
                    View netView = this.netErrorView;
                    if (netView != null) {
                        netView.setVisibility(View.GONE);
                    }

                    this.removePanelEvent(PanelEvent.NET_ERR);
                    View noMobileView = this.noMobileNetView;
                    if (noMobileView != null) {
                        noMobileView.setVisibility(View.GONE);
                    }

                    this.removePanelEvent(PanelEvent.NO_MOBILE_NET);
                    trackError("3", "try_again", "succ");
                } else {
                    trackError("3", "try_again", "fail");
                }
            } else if (id == R.id.notify_engine_retry) {
                // Marks the retry so retryEngine reports its outcome once.
                this.isEngineRetry = true;
                FloatCallback callback = this.floatCallback;
                if (callback != null) {
                    ((ConvListStateCallback) callback).owner().messageModel.permissionFlag.setValue(Boolean.TRUE);
                }
            } else if (id == R.id.notify_smart_open_wlan_settings) {
                Intent intent = new Intent("android.settings.WIFI_SETTINGS");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
                trackError("2", "set_wlan", "succ");
            } else if (id == R.id.notify_smart_change_open_settings) {
                Intent intent = new Intent();
                intent.setAction("com.android.phone.MobileNetworkSettings");
                intent.setPackage("com.android.phone");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.getContext().startActivity(intent);
                trackError("2", NightModeUtil.isDualSimSupported() ? "call_net" : "change_card", "succ");
            } else if (id == R.id.tv_cost_switch) {
                this.startRecognize();
                // Reported only after the timer's first tick has been reached.
                if (CallTimer.firstTickReached) {
                    HashMap params = androidx.activity.result.SharedHelpers.paramsOf("pop_name", "2");
                    androidx.activity.result.SharedHelpers.putTwoParams(params, "porw", !CallStateManager.InstanceHolder.INSTANCE.isIdle() ? "wechat" : "phone", "btn",
                            "ct_rec").reportEvent(1, "A678|10|6|10", params);
                }
            }
        }
    }

    /**
     * Restyles only when night mode flipped, but reloads every string and resets the input to the
     * hint on every change, so a new locale takes effect.
     */
    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        boolean wasNight = this.isNightMode;
        boolean nowNight = NightModeUtil.isNightModeEnabled();
        if (wasNight != nowNight) {
            this.isNightMode = nowNight;
            this.applyTheme(this.isVideoPanel);
            CallMsgRecyclerAdapter adapter = this.msgAdapter;
            if (adapter != null) {
                adapter.nightMode = this.isNightMode;
                adapter.notifyDataSetChanged();
            }

            // Notices and the zoom popup are recoloured only outside video mode.
            if (!this.isVideoPanel) {
                this.updateNoticeColors();
            }

            if (!this.isVideoPanel) {
                ZoomPopupWindow popup = this.zoomPopup;
                if (popup != null) {
                    popup.applyTheme(nowNight);
                }
            }
        }

        // Each notice's text is reset only if its stub was inflated.
        this.sendButton.setText(this.getContext().getString(R.string.call_btn_send));
        this.inputHint.setVisibility(View.VISIBLE);
        this.inputHint.setTextColor(this.res.getColor(R.color.call_input_text_color));
        this.inputEdit.setVisibility(View.GONE);
        this.inputEdit.clearFocus();
        this.inputHint.setHint(this.getContext().getString(R.string.call_input_hint));
        this.inputEdit.setHint(this.getContext().getString(R.string.call_input_hint));
        if (this.engineErrorText != null) {
            this.engineErrorText.setText(this.getContext().getString(R.string.call_engine_error_tip));
            this.engineRetryButton.setText(this.getContext().getString(R.string.call_notify_net_error_retry));
        }

        if (this.netErrorText != null) {
            this.netErrorText.setText(this.getContext().getString(R.string.call_network_not_connect));
            this.netSettingsButton.setText(this.getContext().getString(R.string.call_notify_net_error_settings));
        }

        if (this.permissionText != null) {
            this.permissionText.setText(this.getContext().getString(R.string.call_notify_permission_error));
            this.permissionSettingButton.setText(this.getContext().getString(R.string.call_notify_permission_error_setting));
        }

        if (this.meetText != null) {
            this.meetText.setText(this.getContext().getString(R.string.call_notify_phone_meet));
        }

        if (this.noMobileText != null) {
            this.noMobileText.setText(this.getContext().getString(R.string.call_notify_no_mobile_net));
            this.noMobileSettingsButton.setText(this.getContext().getString(R.string.call_notify_net_error_settings));
            this.noMobileRetryButton.setText(this.getContext().getString(R.string.call_notify_net_error_retry));
        }

        if (this.smartChangeText != null) {
            this.smartChangeText.setText(this.getContext().getString(R.string.call_notify_no_smart_change));
            this.openWifiButton.setText(this.getContext().getString(R.string.call_open_wifi));
            this.smartChangeButton.setText(NightModeUtil.isDualSimSupported() ? R.string.call_mobile_net : R.string.call_smart_change_sim);
        }

        // The superclass runs after the strings are reset, and updateAnchor follows so the drag
        // bounds use its updated sizes.
        super.onConfigurationChanged(configuration);
        this.updateAnchor();
    }

    /**
     * Binds the views and listeners. The adapter, timer and input filters created here are used by
     * nearly every other method.
     */
    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        this.parentView = (ConvListView) findViewById(R.id.cl_parent);
        this.headerView = findViewById(R.id.conv_list_header);
        this.smallButton = (ImageButton) findViewById(R.id.btn_small);
        this.smallButton.setOnClickListener(this);
        this.settingButton = (ImageButton) findViewById(R.id.btn_setting);
        this.settingButton.setOnClickListener(this);
        this.redDotView = (ImageView) findViewById(R.id.iv_red_dot);
        this.closeButton = (ImageButton) findViewById(R.id.btn_close);
        this.closeButton.setOnClickListener(this);
        this.contactNameView = (TextView) findViewById(R.id.tv_contact_name);
        this.frameView = findViewById(R.id.view_frame);
        this.animView = findViewById(R.id.view_anim);
        this.tipView = findViewById(R.id.view_tip);
        this.listContainer = findViewById(R.id.conv_list_container);
        this.animIcon = findViewById(R.id.conv_anim_icon);
        this.ttsBallView = (ImageView) findViewById(R.id.float_tts_ball);
        this.progressGroup = (Group) findViewById(R.id.progress_id);
        this.convParent = (ConstraintLayout) findViewById(R.id.call_conv_parent);
        this.costSwitchLayout = (RelativeLayout) findViewById(R.id.ll_cost_switch);
        VBaseButton button = this.costSwitchButton = (VBaseButton) findViewById(R.id.tv_cost_switch);
        TalkBackUtil.setAccessibilityText(getContext().getString(R.string.call_continue_recognize),
                getContext().getString(R.string.talkback_button), button);
        this.costSwitchButton.setOnClickListener(this);
        NightModeUtil.disableNightMode(this);
        this.refreshLayout = (VSwipeRefreshLayout) findViewById(R.id.refresh_layout);
        this.refreshLayout.setOnRefreshListener(new ConvListRefreshListener(this));
        this.messageList = (RecyclerView) findViewById(R.id.rv_conv_list);
        this.messageList.addItemDecoration(getNormalDecoration());
        // The adapter must exist before setMsgControlListener, which does nothing while it is
        // null.
        this.msgAdapter = new CallMsgRecyclerAdapter();
        this.msgAdapter.nightMode = this.isNightMode;
        this.messageList.setLayoutManager(new LinearLayoutManager(getContext()));
        this.messageList.setAdapter(this.msgAdapter);
        setMsgControlListener(this.msgCallback);
        this.inputEdit = (VivoEditText) findViewById(R.id.edit_input);
        this.inputEdit.setOnEditorActionListener(new EditorActionListener(this));
        TextView textView = this.inputEdit;
        // Filters run in order: TextInputFilter first, then the 800-character limit on its output.
        InputFilter[] filters = new InputFilter[2];
        filters[0] = new TextInputFilter(0, this);
        filters[1] = new MaxLengthFilter();
        textView.setFilters(filters);
        this.inputEdit.addTextChangedListener(new SearchTextWatcher(this));
        // Registered with SystemColorAdapter as a colour listener.
        SystemColorAdapter.INSTANCE.addListener(this);
        this.inputEdit.setBackKeyCallback(new ConvListRefreshListener(this));
        this.inputEdit.setOnClickListener(this);
        this.inputHint = (TextView) findViewById(R.id.edit_input_hit);
        this.inputHint.setOnClickListener(this);
        this.sendButton = (TextView) findViewById(R.id.btn_send);
        this.sendButton.setOnClickListener(this);
        CheckBox box = (CheckBox) findViewById(R.id.btn_comm_words);
        this.commonWordsBox = box;
        String description = getContext().getString(R.string.call_talkback_common_word);
        if (box != null) {
            ViewCompat.setAccessibilityDelegate(box, new CheckBoxDelegate(box, description));
        }
        this.commonWordsBox.setButtonDrawable(this.commonWordsDrawable);
        this.commonWordsBox.setOnCheckedChangeListener(new WordListToggleListener(this));
        this.notifyLayout = findViewById(R.id.notify_layout);
        this.toastParent = (FloatShadowView) findViewById(R.id.input_err_notify_parent);
        this.toastText = (TextView) findViewById(R.id.input_err_notify);
        // The hint's parent is the input row whose background applyTheme swaps.
        this.inputWidget = (ConstraintLayout) this.inputHint.getParent();
        if (this.showRedDot) {
            this.redDotView.setVisibility(View.VISIBLE);
        } else {
            this.redDotView.setVisibility(View.GONE);
        }
        // Created here, so sendMessage and startRecognize must not run before inflation.
        this.callTimer = new CallTimer(this.timerCallback);
        // Each font is set in its own try, so one failure does not skip the others.
        try {
            this.contactNameView.setTypeface(FontUtils.getTypefaceBySize(85));
        } catch (Exception e) {
            ErrorLogger.logException(e, new StringBuilder("getTypeface exception: "), TAG);
        }
        try {
            this.sendButton.setTypeface(FontUtils.getTypefaceBySize(80));
        } catch (Exception e) {
            ErrorLogger.logException(e, new StringBuilder("getTypeface exception: "), TAG);
        }
        try {
            this.inputHint.setTypeface(FontUtils.getTypefaceBySize(55));
        } catch (Exception e) {
            ErrorLogger.logException(e, new StringBuilder("getTypeface exception: "), TAG);
        }
        try {
            this.inputEdit.setTypeface(FontUtils.getTypefaceBySize(55));
        } catch (Exception e) {
            ErrorLogger.logException(e, new StringBuilder("getTypeface exception: "), TAG);
        }
        try {
            this.toastText.setTypeface(FontUtils.getTypefaceBySize(55));
        } catch (Exception e) {
            ErrorLogger.logException(e, new StringBuilder("getTypeface exception: "), TAG);
        }
        this.dividerView = findViewById(R.id.conv_list_divider);
        // Each touch listener gets its own mode number: 0 for the parent, 1 for the refresh
        // layout, 2 for the list.
        this.parentView.setOnTouchListener(new ListTouchListener(this, 0));
        this.refreshLayout.setOnTouchListener(new ListTouchListener(this, 1));
        this.messageList.setOnTouchListener(new ListTouchListener(this, 2));
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // The slide handler sees every event before this method branches on the action.
        SlideHandler handler = this.slideController;
        if (handler != null) {
            handler.trackEvent(event);
        }
        int action = event.getAction();
        // 16: bottom edge, 17: bottom-left corner, 18: bottom-right corner, 19: drag
        int mode = 19;
        // Non-press actions: move (2) resizes or drags; up (1) and cancel (3) end the gesture;
        // outside (4) hides the keyboard; anything else just commits the drag.
        if (action != 0) {
            if (action != 1) {
                if (action == 2) {
                    switch (this.touchMode) {
                        case 16:
                        case 17:
                        case 18:
                            {
                                event.getRawX();
                                float rawY = (int) event.getRawY();
                                float deltaY = rawY - this.lastRawY;
                                // The bottom accumulates the finger's vertical delta since the
                                // last event, then is clamped to maxHeight and to minHeight below
                                // startTop.
                                int bottom = this.currentBottom = (int) (this.currentBottom + deltaY);
                                if (bottom >= this.maxHeight) {
                                    this.isMaxZoom = true;
                                    this.tipView.setBackground(this.res.getDrawable(R.drawable.call_bg_float_conv_zoom_max));
                                    this.currentBottom = this.maxHeight;
                                } else if (this.isMaxZoom) {
                                    this.tipView.setBackground(this.res.getDrawable(R.drawable.call_bg_float_conv_zoom));
                                    this.isMaxZoom = false;
                                }
                                int top = this.startTop;
                                int min = this.minHeight;
                                // Example: top 0, min 400, bottom 350 is raised to 400, so the
                                // panel never shrinks below the minimum.
                                if (this.currentBottom - top < min) {
                                    this.currentBottom = min + top;
                                }
                                this.lastRawY = rawY;
                                this.currentHeight = this.currentBottom - top;
                                FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) this.listContainer.getLayoutParams();
                                int height = this.currentHeight;
                                containerParams.height = height;
                                // Notice paddings follow the height only while the notify area is
                                // visible and the range is positive, which avoids a division by
                                // zero.
                                if (this.heightRange > 0 && height >= min) {
                                    View layout = this.notifyLayout;
                                    if (layout != null && layout.getVisibility() == View.VISIBLE) {
                                        float ratio = (float) (height - min) / this.heightRange;
                                        int paddingTop = (int) (this.titlePaddingTopDelta * ratio + this.titlePaddingTopMin);
                                        int paddingBottom = (int) (this.titlePaddingBottomDelta * ratio + this.titlePaddingBottomMin);
                                        TextView netText = this.netErrorText;
                                        if (netText != null) {
                                            netText.setPadding(0, paddingTop, 0, paddingBottom);
                                        }
                                        TextView engineText = this.engineErrorText;
                                        if (engineText != null) {
                                            engineText.setPadding(0, paddingTop, 0, paddingBottom);
                                        }
                                        TextView permissionTextView = this.permissionText;
                                        if (permissionTextView != null) {
                                            permissionTextView.setPadding(0, paddingTop, 0, paddingBottom);
                                        }
                                        this.notifyLayout.setPadding(0, 0, 0, (int) (this.notifyPaddingBottomDelta * ratio + this.notifyPaddingBottom));
                                    }
                                }
                                // Only the container is resized; the window stayed at maxHeight
                                // after finishZoom.
                                this.listContainer.setLayoutParams(containerParams);
                                SlideHandler moveHandler = this.slideController;
                                if (moveHandler != null) {
                                    // Tells the slide handler the new height so its bounds hold.
                                    moveHandler.setViewSize(this.layoutParams.width, this.currentHeight);
                                }
                                return true;
                            }
                        default:
                            {
                                // Drag mode moves the window through the slide handler instead.
                                SlideHandler moveHandler = this.slideController;
                                if (moveHandler != null) {
                                    moveHandler.onDragMove();
                                }
                                return true;
                            }
                    }
                }
                if (action != 3) {
                    if (action != 4) {
                        this.finishDrag();
                        return true;
                    }
                    // A touch outside restores the plain flags and hides the keyboard, without
                    // committing a drag.
                    WindowManager.LayoutParams params = this.layoutParams;
                    if (params.flags != 787112) {
                        params.flags = 787112;
                        this.windowManager.updateViewLayout(this, params);
                    }
                    VivoEditText editText = this.inputEdit;
                    if (editText != null) {
                        try {
                            WindowInsetsControllerCompat windowInsetsController = ViewCompat.getWindowInsetsController(editText);
                            if (windowInsetsController != null) {
                                windowInsetsController.hide(WindowInsetsCompat.Type.ime());
                            }
                            return true;
                        } catch (Exception e) {
                            CollectionUtils.logError("ImKeyboardUtil", "hideSoftKeyboard error");
                            return true;
                        }
                    }
                    return true;
                }
            }
            if (this.slideController != null) {
                float rawX = event.getRawX();
                float rawY = event.getRawY();
                float slop = this.touchSlop;
                // A drag ends on the handler only if the finger moved past the touch slop in drag
                // mode, so a tap does not count as a move.
                if ((Math.abs(this.downRawX - rawX) > slop || Math.abs(this.downRawY - rawY) > slop) && this.touchMode == 19) {
                    this.slideController.onDragEnd();
                }
            }
            this.finishDrag();
        } else {
            // Press: records the start point, sizes and gesture mode. The corner tests come before
            // the edge test so corners win.
            this.downRawX = event.getRawX();
            this.downRawY = this.lastRawY = event.getRawY();
            this.startTop = getTop();
            this.currentBottom = getBottom();
            // -1 marks that no lift animation base is held during this gesture.
            this.animStartY = -1.0F;
            int x = (int) event.getX();
            int y = (int) event.getY();
            int left = getLeft();
            int right = getRight();
            int bottom = getBottom();
            int top = getTop();
            int area = this.touchArea;
            // Example: touch area 60 in a 1000x800 view, press at (30,770): 800 - 770 = 30 < 60
            // and 30 < 60 gives mode 17.
            if (x < area && bottom - top - y < area) {
                this.finishZoom();
                mode = 17;
            } else if (right - left - x < area && bottom - top - y < area) {
                this.finishZoom();
                mode = 18;
            } else if (bottom - top - y < area) {
                this.finishZoom();
                mode = 16;
            } else {
                // A press away from the resize edge closes the keyboard and keeps mode 19.
                this.hideInputMethod();
            }
            this.touchMode = mode;
            float offsetX = Math.abs(event.getRawX() - this.layoutParams.x);
            float offsetY = Math.abs(event.getRawY() - this.layoutParams.y);
            SlideHandler downHandler = this.slideController;
            if (downHandler != null) {
                downHandler.onDragStart(offsetX, offsetY);
            }
            // The starting height for finishDrag's comparison.
            this.startHeight = this.currentBottom - this.startTop;
        }
        return true;
    }

    /**
     * Video restyle of the network notice; only when inflated, visible and isVideo is true.
     */
    public final void updateNetErrorBg(boolean isVideo) {
        if (this.netErrorView != null && this.netErrorView.getVisibility() == View.VISIBLE && isVideo) {
            this.netErrorView.setBackgroundColor(this.res.getColor(R.color.call_bg_notify_video));
            this.netSettingsButton.setBackgroundResource(R.drawable.call_video_selector_notify_btn);
            this.netErrorText.setTextColor(this.res.getColor(R.color.call_video_notify_color, null));
        }
    }

    /**
     * Same for the no-mobile-data notice, including both of its buttons.
     */
    public final void updateNoMobileNetBg(boolean isVideo) {
        if (this.noMobileNetView != null && this.noMobileNetView.getVisibility() == View.VISIBLE && isVideo) {
            this.noMobileNetView.setBackgroundColor(this.res.getColor(R.color.call_bg_notify_video));
            this.noMobileRetryButton.setBackgroundResource(R.drawable.call_video_selector_notify_btn);
            this.noMobileSettingsButton.setBackgroundResource(R.drawable.call_video_selector_notify_btn);
            this.noMobileText.setTextColor(this.res.getColor(R.color.call_video_notify_color, null));
        }
    }

    /**
     * Same for the SIM-switching notice and its two buttons.
     */
    public final void updateSmartChangeBg(boolean isVideo) {
        if (this.smartChangeView != null && this.smartChangeView.getVisibility() == View.VISIBLE && isVideo) {
            this.smartChangeView.setBackgroundColor(this.res.getColor(R.color.call_bg_notify_video));
            this.openWifiButton.setBackgroundResource(R.drawable.call_video_selector_notify_btn);
            this.smartChangeButton.setBackgroundResource(R.drawable.call_video_selector_notify_btn);
            this.smartChangeText.setTextColor(this.res.getColor(R.color.call_video_notify_color, null));
        }
    }

    /**
     * Video mode uses the light-on-dark assets; otherwise day or night. It sets isVideoPanel,
     * which the notice helpers and the adapter read afterwards.
     */
    public final void applyTheme(boolean isVideo) {
        if (isVideo) {
            CollectionUtils.logDebug(TAG, "STATE_ACTIVE_VIDEO: ");
            this.contactNameView.setTextColor(this.res.getColor(R.color.white));
            this.smallButton.setImageResource(R.drawable.call_ic_conv_small_video);
            this.settingButton.setImageResource(R.drawable.call_ic_conv_setting_video);
            this.closeButton.setImageResource(R.drawable.call_ic_conv_close_video);
            this.dividerView.setBackgroundColor(this.res.getColor(R.color.call_divider_color_video));
            this.headerView.setBackgroundResource(R.drawable.call_bg_conv_header_video);
            if (this.isNightMode) {
                this.frameView.setBackground(this.res.getDrawable(R.drawable.call_bg_float_conv_video_night));
                this.animView.setBackground(this.res.getDrawable(R.drawable.call_bg_float_conv_video_night));
            } else {
                this.frameView.setBackground(this.res.getDrawable(R.drawable.call_bg_float_conv_video));
                this.animView.setBackground(this.res.getDrawable(R.drawable.call_bg_float_conv_video));
            }
            // In video mode the popups are only flagged and recoloured; in other modes the word
            // popup is recoloured and dismissed.
            WordPopupWindow zoom = this.popupWindow;
            if (zoom != null) {
                zoom.themeApplied = true;
            }

            ZoomPopupWindow popup = this.zoomPopup;
            if (popup != null) {
                popup.themeApplied = true;
                popup.centerView.setBackgroundResource(R.drawable.call_float_zoom_center_video);
                popup.leftView.setBackgroundResource(R.drawable.call_float_zoom_left_video);
                popup.rightView.setBackgroundResource(R.drawable.call_float_zoom_right_video);
            }

            this.isVideoPanel = true;
        } else {
            WordPopupWindow zoom = this.popupWindow;
            if (zoom != null) {
                zoom.applyTheme(this.isNightMode);
                this.popupWindow.dismiss();
            }

            CollectionUtils.logDebug(TAG, "normal: ");
            this.contactNameView.setTextColor(this.res.getColor(R.color.black));
            if (this.isNightMode) {
                this.contactNameView.setTextColor(this.res.getColor(R.color.white));
                this.headerView.setBackgroundResource(R.drawable.call_bg_conv_header_night);
                this.frameView.setBackground(this.res.getDrawable(R.drawable.call_bg_float_conv_night));
                this.animView.setBackground(this.res.getDrawable(R.drawable.call_bg_float_conv_night));
                this.dividerView.setBackgroundColor(this.res.getColor(R.color.call_divider_color_night));
                this.inputEdit.setHintTextColor(this.res.getColor(R.color.call_float_edit_hint_night));
                this.inputEdit.setTextColor(this.res.getColor(R.color.call_conv_edit_night));
                this.smallButton.setImageResource(R.drawable.call_ic_conv_small_night);
                this.settingButton.setImageResource(R.drawable.call_ic_conv_setting_night);
                this.closeButton.setImageResource(R.drawable.call_ic_conv_close_night);
            } else {
                this.smallButton.setImageResource(R.drawable.call_ic_conv_small);
                this.settingButton.setImageResource(R.drawable.call_ic_conv_setting);
                this.closeButton.setImageResource(R.drawable.call_ic_conv_close);
                this.contactNameView.setTextColor(this.res.getColor(R.color.black));
                this.headerView.setBackgroundResource(R.drawable.call_bg_conv_header);
                this.frameView.setBackground(this.res.getDrawable(R.drawable.call_bg_float_conv));
                this.animView.setBackground(this.res.getDrawable(R.drawable.call_bg_float_conv));
                this.dividerView.setBackgroundColor(this.res.getColor(R.color.call_float_divider_color));
            }

            this.isVideoPanel = false;
        }

        CallMsgRecyclerAdapter adapter = this.msgAdapter;
        if (adapter != null) {
            // Video mode forces the rows to day colours whatever the night setting.
            adapter.forceDayMode = this.isVideoPanel;
            adapter.notifyDataSetChanged();
        }

        // The video helpers act only when isVideoPanel is true and updateNoticeColors only when it
        // is false, so each notice is restyled by one side.
        this.updateNetErrorBg(this.isVideoPanel);
        this.updateEngineNoticeBg(this.isVideoPanel);
        this.updatePermissionBg(this.isVideoPanel);
        this.updateMeetBg(this.isVideoPanel);
        this.updateNoMobileNetBg(this.isVideoPanel);
        this.updateSmartChangeBg(this.isVideoPanel);
        this.updateNoticeColors();
        if (this.isNightMode) {
            this.ttsBallView.setImageResource(R.drawable.call_ic_float_button_night);
        } else {
            this.ttsBallView.setImageResource(R.drawable.call_ic_float_button);
        }

        // The input row follows night mode in both branches.
        if (this.isNightMode) {
            this.inputHint.setHintTextColor(this.res.getColor(R.color.call_float_edit_hint_night));
            this.inputHint.setTextColor(this.res.getColor(R.color.call_float_edit_hint_night));
            this.inputEdit.setHintTextColor(this.res.getColor(R.color.call_float_edit_hint_night));
            this.inputEdit.setTextColor(this.res.getColor(R.color.call_conv_edit_night));
            this.sendButton.setTextColor(ContextCompat.getColor(BaseApplication.appContext, R.color.call_float_send_color_night));
            this.inputWidget.setBackground(this.res.getDrawable(R.drawable.call_bg_input_widget_night));
        } else {
            this.inputEdit.setTextColor(this.res.getColor(R.color.black));
            this.inputEdit.setHintTextColor(this.res.getColor(R.color.call_float_edit_hint));
            this.inputHint.setHintTextColor(this.res.getColor(R.color.call_float_edit_hint));
            this.inputHint.setTextColor(this.res.getColor(R.color.call_float_edit_hint));
            this.sendButton.setTextColor(ContextCompat.getColor(BaseApplication.appContext, R.color.call_float_send_color));
            this.inputWidget.setBackground(this.res.getDrawable(R.drawable.call_bg_input_widget));
        }
    }

    public void setCostSwitchListener(CostSwitchListener listener) {
        this.costSwitchListener = listener;
    }

    /**
     * Has no effect before onFinishInflate creates the adapter.
     */
    public void setMsgControlListener(CallMsgRecyclerAdapter.Callback callback) {
        CallMsgRecyclerAdapter adapter = this.msgAdapter;
        if (adapter != null) {
            adapter.callback = callback;
        }
    }

    public final void updatePermissionBg(boolean isVideo) {
        if (this.permissionErrorView != null && this.permissionErrorView.getVisibility() == View.VISIBLE && isVideo) {
            this.permissionErrorView.setBackgroundColor(this.res.getColor(R.color.call_bg_notify_video));
            this.permissionSettingButton.setBackgroundResource(R.drawable.call_video_selector_notify_btn);
            this.permissionText.setTextColor(this.res.getColor(R.color.call_video_notify_color, null));
        }
    }

    /**
     * The meeting notice has only text to recolour, with no button.
     */
    public final void updateMeetBg(boolean isVideo) {
        if (this.meetView != null && this.meetView.getVisibility() == View.VISIBLE && isVideo) {
            this.meetView.setBackgroundColor(this.res.getColor(R.color.call_bg_notify_video));
            this.meetText.setTextColor(this.res.getColor(R.color.call_video_notify_color, null));
        }
    }

    /**
     * Closes the word popup and the zoom popup; the input field is left as it is.
     */
    public final void dismissPopupAndHideInput() {
        WordPopupWindow zoom = this.popupWindow;
        if (zoom != null) {
            zoom.dismiss();
        }
        this.dismissDropDown();
    }

    /**
     * Hides the engine notice and dequeues its event, re-showing the next notice.
     */
    public final void hideEngineError() {
        View engineView = this.engineErrorView;
        if (engineView != null) {
            engineView.setVisibility(View.GONE);
        }
        this.removePanelEvent(PanelEvent.SERVER_ERR);
    }

    /**
     * The holder is cleared before dismissal and the field nulled, so showDropDown builds a new
     * popup next time.
     */
    public final void dismissDropDown() {
        ZoomPopupWindow popup = this.zoomPopup;
        if (popup != null) {
            popup.holder = null;
            popup.dismiss();
            this.zoomPopup = null;
        }
    }

    /**
     * Hiding is posted, replacing any earlier pending hide, while the event is removed at once so
     * the next notice appears now.
     */
    public final void hidePermissionError() {
        View permissionView = this.permissionErrorView;
        if (permissionView != null) {
            Runnable runnable = this.hidePermissionRunnable;
            if (runnable != null) {
                permissionView.removeCallbacks(runnable);
            }
            this.hidePermissionRunnable = new Runnable() {
                @Override
                public final void run() {
                    ConvListView view = ConvListView.this;
                    view.permissionErrorView.setVisibility(View.GONE);
                    view.hidePermissionRunnable = null;
                }
            };
            this.permissionErrorView.post(this.hidePermissionRunnable);
        }
        this.removePanelEvent(PanelEvent.PERMISSION_ERR);
    }

    /**
     * Shows the zoom popup under the frame. Before the view is attached it retries after 100 ms
     * through a main-thread task.
     */
    public final void showDropDown() {
        if (this.zoomPopup == null) {
            this.zoomPopup = new ZoomPopupWindow(getContext());
        }
        if (getWindowToken() != null) {
            // In video mode the popup's video drawables are applied before it is shown.
            if (this.isVideoPanel) {
                ZoomPopupWindow popup = this.zoomPopup;
                if (popup != null) {
                    popup.themeApplied = true;
                    popup.centerView.setBackgroundResource(R.drawable.call_float_zoom_center_video);
                    popup.leftView.setBackgroundResource(R.drawable.call_float_zoom_left_video);
                    popup.rightView.setBackgroundResource(R.drawable.call_float_zoom_right_video);
                }
            }
            this.zoomPopup.showAsDropDown(this.frameView);
            this.zoomPopup.holder = new ConvListRefreshListener(this);
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(new ConvListTask(this, 5), 100L);
        }
    }

    /**
     * Handles calls on the proxied inset listener; args[0] is the insets object whose fields are
     * set reflectively.
     */
    public final class TouchRegionHandler implements InvocationHandler {
        public Region region = null;

        @Override
        public final Object invoke(Object proxy, Method method, Object[] args) {
            try {
                Field regionField = args[0].getClass().getDeclaredField("touchableRegion");
                regionField.setAccessible(true);
                Field insetsField = args[0].getClass().getDeclaredField("mTouchableInsets");
                insetsField.setAccessible(true);
                // With a region, it is copied into touchableRegion and the insets mode set to 3;
                // without one, the mode is 0. Reflection failures are logged only.
                if (this.region != null) {
                    ((Region) regionField.get(args[0])).set(this.region);
                    insetsField.set(args[0], 3);
                } else {
                    insetsField.set(args[0], 0);
                }
            } catch (Exception e) {
                Va11yLog.errorWithThrowable(TAG, "error is ", e);
            }
            return null;
        }
    }

    /**
     * Caps the input at 800 characters and shows a toast when text is cut.
     */
    public final class MaxLengthFilter implements InputFilter {
        @Override
        public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Room left after the replaced span. Example: 790 chars with nothing selected gives
            // 10, so a 20-char paste keeps 10.
            int keep = 800 - (dest.length() - (dend - dstart));
            ConvListView view = ConvListView.this;
            if (keep <= 0) {
                view.showToast(view.res.getString(R.string.call_float_max_num));
                return "";
            }
            // null keeps the inserted text unchanged.
            if (keep >= end - start) {
                return null;
            }
            view.showToast(BaseApplication.appContext.getString(R.string.call_float_max_num));
            int last = keep + start;
            // A cut ending on a high surrogate steps back one so a pair is not split; if nothing
            // is left, "" is returned.
            if (Character.isHighSurrogate(source.charAt(last - 1)) && --last == start) {
                return "";
            }
            return source.subSequence(start, last);
        }
    }

    /**
     * Has no members here; an instance is passed to CallTimer in onFinishInflate.
     */
    public static final class TimerCallback implements CallTimer.TimerListener {
    }
}
