/*
 * Runs a call-captioning floating window made of two inflated views, a collapsed floating button
 * and an expandable conversation list, plus the message model that feeds them. The constructor
 * inflates both views, the list with a density-fixed context when on the default display. It sends
 * the model's panel events to the list and gives the list a callback that leads back to this
 * window. An activity observer debounces resumed activity class names through a main-looper
 * handler, which turns each name into a panel-colour event. expandFloatView grows the list out of
 * the button with a slide and a zoom, and the onMessage methods apply loaded, updated and progress
 * changes to the list's adapter in place.
 */
package com.vivo.accessibility.call.win;

import app.call.CallConfig;
import app.call.CallStateManager;

import common.CollectionUtils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.obtedor.anim.FloatButtonHideListener;
import app.obtedor.anim.ConvListObserver;
import com.vivo.accessibility.call.win.ConvListStateCallback;
import app.obtedor.anim.HomeKeyReceiver;
import app.obtedor.anim.HideAnimListener;
import app.obtedor.anim.ZoomAnimUpdateListener;

import app.call.store.CallPhoneRecordMapper;
import app.call.store.CallSwitchModel;

import com.vivo.accessibility.call.R;
import com.vivo.accessibility.call.model.CallMessage;
import com.vivo.accessibility.call.model.CallMessageModel;
import com.vivo.accessibility.call.view.CallMsgRecyclerAdapter;
import com.vivo.accessibility.call.view.PanelEvent;

import app.util.Va11yLog;

import report.ReportManager;

import java.util.ArrayList;
import java.util.HashMap;

import vivo.contentcatcher.IActivityObserver;

public final class FloatWindow {
    public final Context appContext;
    public ConvListView convListView;
    public FloatButton floatButton;
    public Dialog dialog;
    public HomeKeyReceiver listener = null;
    /**
     * Given to the conversation list as its cost-switch listener; onMessagesLoaded casts the
     * list's callback back to this type to reach the message model.
     */
    public final StateCallback floatCallback = new StateCallback();
    public final CallPhoneRecordMapper messageHelper;
    public final CallMessageModel messageModel;
    public final CallSwitchModel statusTracker;
    public final Handler handler;
    public final IActivityObserver.Stub activityObserver = new IActivityObserver.Stub() {
        @Override
        public final void activityPaused(int userId, int pid, ComponentName componentName) throws RemoteException {
        }

        // Runs only for non-empty class names that are not the bridge activity; each qualifying
        // name is passed to the handler as message 1.
        @Override
        public final void activityResumed(int userId, int pid, ComponentName componentName) throws RemoteException {
            // Field initialisers run before the constructor assigns the handler, so the handler
            // can still be null here.
            if (FloatWindow.this.handler == null || componentName == null) {
                return;
            }
            String className = componentName.getClassName();
            if (TextUtils.isEmpty(className)) {
                Va11yLog.error("FloatWin", "activityResumed, className is EmptyOrNull");
                return;
            }
            // The bridge activity is skipped so that it never changes the panel colour.
            boolean contains = className.contains("EmptyBridgeActivity");
            if (contains) {
                Va11yLog.info("FloatWin", "intercept caption request empty Activity");
                return;
            }
            Handler handler = FloatWindow.this.handler;
            // Dropping any pending message 1 first means only the last resume within 200 ms is
            // acted on: if A resumes and B follows 100 ms later, only B reaches handleMessage.
            handler.removeMessages(1);
            Message obtainMessage = handler.obtainMessage(1);
            obtainMessage.obj = className;
            handler.sendMessageDelayed(obtainMessage, 200);
        }
    };

    /** Callback handed to the conversation list; keeps a reference to its owning window. */
    public final class StateCallback implements ConvListStateCallback, ConvListView.CostSwitchListener {
        final FloatWindow floatWindow = FloatWindow.this;

        @Override
        public FloatWindow owner() {
            return floatWindow;
        }
    }

    /**
     * The "porw" entry is "phone" when the call state manager reports idle and "wechat" otherwise;
     * the map is sent with the fixed event id below.
     */
    public static void reportClick(String subType) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("type", subType);
        hashMap.put("way", "click");
        hashMap.put("porw", CallStateManager.InstanceHolder.INSTANCE.isIdle() ? "phone" : "wechat");
        ReportManager.getInstance().report(1, "A678|10|3|10", hashMap);
    }

    /**
     * Does nothing unless both views exist and the list is attached to a window (non-null window
     * token).
     */
    public final void expandFloatView() {
        if (this.floatButton != null) {
            if (this.convListView != null) {
                if (this.convListView.getWindowToken() != null) {
                    reportClick("big");
                    ConvListView listView = this.convListView;
                    int orientation = this.floatButton.orientation;
                    // The list takes the button's orientation and re-reads the screen size before
                    // relayout, so the target x below is chosen for the current orientation.
                    if (listView.orientation != orientation) {
                        listView.orientation = orientation;
                        listView.screenWidth = CollectionUtils.getScreenWidth(listView.getContext());
                        listView.screenHeight = CollectionUtils.getScreenHeight(listView.getContext());
                        ConvListView.updateWindowLayout(listView);
                    }
                    // The list starts at the button's position so the expansion seems to grow out
                    // of the button.
                    this.convListView.moveTo(this.floatButton.layoutParams.x, this.floatButton.layoutParams.y);
                    // On animation start the button fades out over 50 ms; on end it is set GONE so
                    // it no longer takes touches.
                    AnimatorListenerAdapter hideListener = new AnimatorListenerAdapter() {
                        @Override
                        public final void onAnimationStart(Animator animator) {
                            super.onAnimationStart(animator);
                            FloatButton floatButton = FloatWindow.this.floatButton;
                            ObjectAnimator fadeOut = ObjectAnimator.ofFloat(floatButton, "alpha", 1.0f, 0.0f);
                            fadeOut.setDuration(50);
                            fadeOut.setInterpolator(new LinearInterpolator());
                            fadeOut.addListener(new FloatButtonHideListener(floatButton));
                            fadeOut.start();
                        }

                        @Override
                        public final void onAnimationEnd(Animator animator) {
                            super.onAnimationEnd(animator);
                            View view = FloatWindow.this.floatButton;
                            if (view != null) {
                                view.setVisibility(View.GONE);
                            }
                        }
                    };
                    boolean isRight = this.floatButton.rightSide;
                    // Orientation 2 is landscape. There the target x is the saved landscape x, or the
                    // current x when none was saved. Otherwise it is the saved portrait x, or 0.
                    int targetX;
                    if (listView.orientation == 2) {
                        if (listView.landscapeX == 0) {
                            targetX = listView.layoutParams.x;
                        } else {
                            targetX = listView.landscapeX;
                        }
                    } else if (listView.portraitX == 0) {
                        targetX = 0;
                    } else {
                        targetX = listView.portraitX;
                    }
                    // Slides the list's x from its current value to targetX over 450 ms, alongside
                    // the zoom below.
                    listView.createAnimator(450, listView.layoutParams.x, targetX).start();
                    // Measured sizes are used when positive; an unmeasured view falls back to its
                    // layout sizes, so the divisions below do not divide by zero for an unmeasured
                    // view.
                    float width = (float) (listView.viewWidth > 0 ? listView.viewWidth : listView.layoutWidth);
                    float height = (float) (listView.viewHeight > 0 ? listView.viewHeight : listView.layoutHeight);
                    // Each scale is the share of the list not covered by the button: height 800
                    // with btnRealHeight 200 gives 1 - 200/800 = 0.75.
                    float heightScale = 1.0f - ((float) listView.btnRealHeight) / height;
                    float widthScale = 1.0f - ((float) listView.btnRealWidth) / width;
                    // Vertical offset that centres the button background in the list: (800 - 100)
                    // / 2 = 350 for height 800 and buttonBgHeight 100.
                    float centerOffset = (height - ((float) listView.buttonBgHeight)) / 2.0f;
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) listView.animIcon.getLayoutParams();
                    int leftMargin = layoutParams.leftMargin;
                    // Runs 1 to 0 over 450 ms with the same duration as the slide, so both finish
                    // together.
                    ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.0f);
                    animator.setDuration(450);
                    animator.setInterpolator(new PathInterpolator(0.4f, 0.0f, 0.2f, 1.03f));
                    animator.addUpdateListener(new ZoomAnimUpdateListener(listView, heightScale, widthScale, layoutParams, isRight, leftMargin, centerOffset, 0));
                    animator.addListener(new HideAnimListener(listView, hideListener));
                    // The pivot is set on the side the button sits on, so the zoom is anchored
                    // there.
                    if (isRight) {
                        listView.listContainer.setPivotX(0.0f);
                    } else {
                        listView.listContainer.setPivotX((float) listView.viewHeight);
                    }
                    listView.listContainer.setPivotY(width * listView.ballPositionRatio);
                    animator.start();
                }
            }
        }
    }

    public FloatWindow(Context context, LifecycleOwner lifecycleOwner, CallMessageModel callMessageModel) {
        this.appContext = context.getApplicationContext();
        // Runs on the main looper because it posts to LiveData and reads the shared top list;
        // message 1 carries a class name in obj.
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public final void handleMessage(Message message) {
                super.handleMessage(message);
                FloatWindow floatWindow = FloatWindow.this;
                if (message != null && message.what == 1) {
                    // The same enum constant is reused, with its value overwritten for each
                    // message: true when the class name is in CallConfig.topList.
                    PanelEvent panelEvent = PanelEvent.CHANG_PANEL_COLOR;
                    panelEvent.value = CallConfig.topList.contains((String) message.obj);
                    floatWindow.messageModel.panelEvent.postValue(panelEvent);
                }
            }
        };
        Context themedContext = new ContextThemeWrapper(this.appContext, R.style.VigourTheme);
        Context listContext = themedContext;
        int i = ConvListView.unusedFlag;
        try {
            // A fresh Configuration is compared, so a density-overridden context is built whenever
            // its densityDpi differs from the device default density.
            Configuration configuration = new Configuration();
            WindowManager windowManager = (WindowManager) themedContext.getSystemService("window");
            Display defaultDisplay;
            // Display id 0 counts as the default display; a missing window manager or display is
            // also treated as id 0.
            boolean isDefaultDisplay = (windowManager != null && (defaultDisplay = windowManager.getDefaultDisplay()) != null ? defaultDisplay.getDisplayId() : 0) == 0;
            if (isDefaultDisplay) {
                int defaultDensityDpi = CollectionUtils.getDefaultDensityDpi();
                Va11yLog.info("DisplayUtil", "getFixedAdjustContext densityDpi = " + configuration.densityDpi + ", defaultDensityDpi = " + defaultDensityDpi);
                if (configuration.densityDpi != defaultDensityDpi) {
                    configuration.densityDpi = defaultDensityDpi;
                    listContext = themedContext.createConfigurationContext(configuration);
                }
            }
        } catch (Exception e) {
            // fall back to the themed context
        }
        // Only the list gets the density-fixed context; the button is inflated with the plain
        // themed context.
        this.convListView = (ConvListView) LayoutInflater.from(listContext).inflate(R.layout.call_float_conv_layout, null);
        int j = FloatButton.unusedFlag;
        this.floatButton = (FloatButton) LayoutInflater.from(themedContext).inflate(R.layout.call_float_button_layout, null);
        this.messageHelper = new CallPhoneRecordMapper();
        this.messageModel = callMessageModel;
        this.statusTracker = new CallSwitchModel();
        // Panel events reach the list only while lifecycleOwner is active, and the observer is
        // removed with it.
        callMessageModel.panelEvent.observe(lifecycleOwner, new ConvListObserver(0, this.convListView));
        this.convListView.setCostSwitchListener(this.floatCallback);
    }

    /**
     * Acts only while a pull-to-refresh is in progress. Loaded messages are prepended: three
     * loaded messages are inserted at positions 0 to 2 and existing rows shift down by three. An
     * empty batch only ends the refresh. In every case the refresh indicator stops and the model's
     * loading flag goes false.
     */
    public final void onMessagesLoaded(ArrayList<CallMessage> messages) {
        ConvListView listView = this.convListView;
        if (listView.refreshLayout.refreshing) {
            CallMsgRecyclerAdapter callMsgRecyclerAdapter = listView.msgAdapter;
            if (!CollectionUtils.isEmpty(messages)) {
                callMsgRecyclerAdapter.messages.addAll(0, messages);
                callMsgRecyclerAdapter.notifyItemRangeInserted(0, messages.size());
            }
            listView.refreshLayout.setRefreshing(false);
            ((StateCallback) listView.floatCallback).floatWindow.messageModel.loading.setValue(Boolean.FALSE);
        }
    }

    /**
     * Finds the stored entry by CallMessage equality and copies only its msgId; an index of -1 for
     * a message not in the list goes through isValidPosition before any access.
     */
    public final void onMessageUpdated(CallMessage callMessage) {
        CallMsgRecyclerAdapter callMsgRecyclerAdapter = this.convListView.msgAdapter;
        if (callMsgRecyclerAdapter != null) {
            ArrayList<CallMessage> messageList = callMsgRecyclerAdapter.messages;
            int indexOf = messageList.indexOf(callMessage);
            if (callMsgRecyclerAdapter.isValidPosition(indexOf)) {
                messageList.get(indexOf).setMsgId(callMessage.getMsgId());
                callMsgRecyclerAdapter.notifyItemChanged(indexOf);
            }
        }
    }

    /**
     * Updates progress and status on the stored entry, and on the visible row when there is one;
     * nothing happens unless the adapter has a callback.
     */
    public final void onMessageProgress(CallMessage updatedMessage) {
        CallMsgRecyclerAdapter callMsgRecyclerAdapter = this.convListView.msgAdapter;
        if (callMsgRecyclerAdapter != null) {
            ArrayList<CallMessage> messageList = callMsgRecyclerAdapter.messages;
            int indexOf = messageList.indexOf(updatedMessage);
            if (callMsgRecyclerAdapter.callback != null && callMsgRecyclerAdapter.isValidPosition(indexOf)) {
                RecyclerView.ViewHolder viewHolder = null;
                // A row that is off screen has no view holder, so only the stored data is updated
                // and the row shows it when next bound.
                try {
                    viewHolder = this.convListView.messageList.findViewHolderForAdapterPosition(indexOf);
                } catch (Exception e) {
                    Va11yLog.errorWithThrowable("ConvListView", "error is ", e);
                }
                messageList.get(indexOf).setPlayProgress(updatedMessage.getPlayProgress());
                int status = updatedMessage.getStatus();
                messageList.get(indexOf).setStatus(status);
                if (viewHolder instanceof CallMsgRecyclerAdapter.TtsViewHolder) {
                    CallMsgRecyclerAdapter.TtsViewHolder ttsViewHolder = (CallMsgRecyclerAdapter.TtsViewHolder) viewHolder;
                    ttsViewHolder.updateProgress(updatedMessage.getPlayProgress(), updatedMessage.getMsgId());
                    // Status ranges: 0 to 9 hide both indicators, 10 to 19 show the loading bar,
                    // and anything else, negatives or 20 and above, shows the error icon; status
                    // 15 shows the loading bar.
                    boolean isNormal = status >= 0 && status < 10;
                    boolean isLoading = status >= 10 && status < 20;
                    View view = ttsViewHolder.loadingBar;
                    ImageView imageView = ttsViewHolder.errorIcon;
                    if (isNormal) {
                        imageView.setVisibility(View.GONE);
                        view.setVisibility(View.GONE);
                    } else if (isLoading) {
                        imageView.setVisibility(View.GONE);
                        view.setVisibility(View.VISIBLE);
                    } else {
                        imageView.setVisibility(View.VISIBLE);
                        view.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
