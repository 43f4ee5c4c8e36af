/*
 * Runs the call assistant's two overlay views: a conversation list window and a collapsed floating
 * button. It swaps between them with animations and passes their callbacks into the shared message
 * model. The constructor builds both views and binds panel events. attachToWindow adds the views,
 * a system broadcast receiver and a process observer; detachFromWindow removes all three and nulls
 * both views. The delegating getters and updaters dereference convView, so they need
 * attach-before-detach order. Foreground-activity changes are debounced on the main handler, then
 * checked on a worker thread to tell the panel whether the in-call screen is on top.
 */
package com.vivo.accessibility.call.win;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.IProcessObserver;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.vivo.accessibility.call.R;
import com.vivo.accessibility.call.model.CallMessage;
import com.vivo.accessibility.call.model.CallMessageModel;
import com.vivo.accessibility.call.model.CallPhoneModel;
import com.vivo.accessibility.call.util.LogUtil;
import com.vivo.accessibility.call.view.PanelEvent;
import com.vivo.accessibility.lib.util.ActivityManagerNativeCompat;
import com.vivo.accessibility.lib.util.BuildVersionUtils;
import com.vivo.accessibility.lib.util.IActivityManagerCompat;
import com.vivo.accessibility.lib.util.ProductUtils;
import com.vivo.accessibility.lib.util.ThreadPool;
import com.vivo.accessibility.lib.vcode.VCodeReportUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;

public class FloatWinManager {
    public final Context context;
    public ConvListView convView;
    public FloatButton floatButton;
    public final CallPhoneModel phoneModel;
    public final CallMessageModel messageModel;
    private static final String TAG = "FloatWin";
    public BroadcastReceiver receiver = null;
    public final Handler handler;
    public IProcessObserver processObserver = null;

    public FloatWinManager(Context context, LifecycleOwner owner, CallMessageModel messageModel) {
        // The application context is kept, and attachToWindow and detachFromWindow register and
        // unregister the receiver on this same context.
        this.context = context.getApplicationContext();
        // The main looper means handleMessageDetail runs on the main thread even when the process
        // observer sends from a binder thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleMessageDetail(msg);
            }
        };

        // Both views are built with the VigourTheme wrapper, so their themed attributes resolve
        // against that style.
        Context contextWrapper = new ContextThemeWrapper(this.context, R.style.VigourTheme);
        convView = ConvListView.buildView(contextWrapper);
        floatButton = FloatButton.buildView(contextWrapper);
        phoneModel = new CallPhoneModel();
        this.messageModel = messageModel;

        // handleMessageDetail posts into this same LiveData, so the in-call colour check reaches
        // convView through this observer while the owner is active.
        messageModel.getPanelEventData().observe(owner, convView::onPanelEventChanged);
    }

    public void attachToWindow(boolean isFoldable) {
        // On Q or earlier the views attach without a permission check; on later versions they
        // attach only if overlay drawing is granted. The receiver and observer below are
        // registered in either case.
        if (BuildVersionUtils.isQorBefore() || Settings.canDrawOverlays(context)) {
            convView.attachToWindow(isFoldable, floatListener);
            floatButton.attachToWindow(floatListener);
        }

        // The null checks keep repeated attach calls from registering a second receiver or
        // observer.
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String reason = intent.getStringExtra("reason");
                    String action = intent.getAction();
                    LogUtil.d(TAG, "onReceive : " + intent + ", reason=" + reason);
                    // Both branches only log; no window state changes on home, recents or gesture
                    // broadcasts.
                    if (TextUtils.equals("com.vivo.upslide.intent.action.GESTURE_START", action) || TextUtils.equals("com.vivo.upslide.intent.action.GESTURE_END", action)) {
                        LogUtil.v(TAG, "gesture home key press");
                    } else if (TextUtils.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS, action)) {
                        if ("homekey".equals(reason) || "recentapps".equals(reason)) {
                            LogUtil.v(TAG, "home key press");
                        }
                    }
                }
            };
            IntentFilter f = new IntentFilter();
            f.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            f.addAction("com.vivo.upslide.intent.action.GESTURE_START");
            f.addAction("com.vivo.upslide.intent.action.GESTURE_END");
            f.setPriority(1000);
            context.registerReceiver(receiver, f);
        }

        if (processObserver == null) {
            try {
                processObserver = new IProcessObserver.Stub() {

                    @Override
                    public void onForegroundActivitiesChanged(int pid, int uid, boolean foregroundActivities) throws RemoteException {
                        // This debounces: each callback cancels any pending what=1 message and
                        // reschedules it 200 ms out. For example, callbacks at 0, 50 and 120 ms
                        // give a single check at about 320 ms.
                        if (handler != null) {
                            handler.removeMessages(1);
                            handler.sendMessageDelayed(handler.obtainMessage(1), 200);
                        }
                    }

                    @Override
                    public void onForegroundServicesChanged(int pid, int uid, int serviceTypes) throws RemoteException {

                    }

                    @Override
                    public void onProcessDied(int pid, int uid) throws RemoteException {
                        LogUtil.i(TAG, "onProcessDied pid：" + pid + "  uid:" + uid);
                    }
                };

                // A failure here is only logged; the views and receiver stay attached.
                IActivityManagerCompat.registerProcessObserver(ActivityManagerNativeCompat.getDefault(), processObserver);
            } catch (Exception e) {
                LogUtil.e(TAG, e.getMessage());
            }
        }
    }

    public void detachFromWindow() {
        convView.detachFromWindow();
        floatButton.detachFromWindow();
        // Dropping pending messages keeps a debounced foreground check from being scheduled after
        // detach.
        handler.removeCallbacksAndMessages(null);

        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }

        if (processObserver != null) {
            try {
                IActivityManagerCompat.unregisterProcessObserver(ActivityManagerNativeCompat.getDefault(), processObserver);
            } catch (Exception e) {
                LogUtil.e(TAG, e.getMessage());
            }
            // The field is cleared even if unregistering threw, so a later attach creates and
            // registers a fresh observer.
            processObserver = null;
        }

        // After this, only isAttachedToWindow and the listener's null-checked callbacks tolerate
        // the missing views.
        convView = null;
        floatButton = null;
    }

    /**
     * A single listener instance is handed to both views, so every form switch and message event
     * from either view comes through here.
     */
    public final OnFloatListener floatListener = new OnFloatListener() {
        @Override
        public void onBigConfigChange(int ori) {
        }

        @Override
        public void onSmallConfigChange(int ori) {
            // The expand position is reset only on foldable devices.
            if (convView != null && ProductUtils.isFoldableDevice()) {
                convView.resetLastExpandX();
            }
        }

        @Override
        public void onFloatBtnClick() { //点击小窗呼出大窗
            // Expanding is skipped if the conversation window has no window token yet.
            if (convView.getWindowToken() == null) {
                return;
            }

            reportWinZoom(false);
            convView.switchForm(floatButton.getOri());
            // The conversation window is moved to the spot computed from the button before
            // opening, so it expands from where the button sits.
            int[] pos = floatButton.calcPartnerFoothold();
            convView.updateWMPosition(pos[0], pos[1]);
            // The button is hidden only when the open animation ends, so both views are visible
            // while it runs.
            convView.open(floatButton.isGravityStart(), new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    floatButton.onExpand();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    floatButton.setVisibility(View.GONE);
                }
            });
        }

        @Override
        public void onConvViewClosed() {
            if (floatButton.getWindowToken() == null) {
                return;
            }

            // The report says "small" here; the window shrinks back into the button.
            reportWinZoom(true);
            int[] pos = convView.calcPartnerFoothold();
            floatButton.updateWMPosition(pos[0], pos[1]);
            // The button is repositioned first and made visible only when the close animation
            // ends.
            convView.close(floatButton.isGravityStart(), new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    floatButton.onShrink();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    floatButton.setVisibility(View.VISIBLE);
                }
            });
        }

        @Override
        public void onRefreshMessage(boolean isRefresh) {
            // LiveData.setValue must be called on the main thread; these callbacks arrive from the
            // views.
            messageModel.getRefreshInfoData().setValue(isRefresh);
        }

        @Override
        public void onSmallFoldableStateChange() {
            if (convView != null) {
                convView.resetLastExpandX();
            }
        }

        @Override
        public void onBigFoldableStateChange() {

        }

        @Override
        public void onMessageReceived(CallMessage message) {
            LogUtil.i(TAG, "msg=" + message.getMsgContent());
            messageModel.onMessageReceived(message, true);
        }

        @Override
        public void tryRecognize() {
            messageModel.getTryRecognizeData().setValue(true);
        }
    };

    public Observable<Integer> getPhoneId(String phoneNum, long callStart) {
        return phoneModel.getCallPhoneIdByPhoneNumAndStartTime(phoneNum, callStart);
    }

    public long getFirstModifyTime() {
        return convView.getFirstModifyTime();
    }

    public void updateTtsPlayProgress(CallMessage message) {
        convView.updateTtsPlayProgress(message);
    }

    public void updateMsgId(CallMessage message) {
        convView.updateMsgId(message);
    }

    public void updateMsgFront(ArrayList<CallMessage> messages) {
        convView.updateMsgToFront(messages);
    }

    public int getMessageNum() {
        return convView.getMessageNum();
    }

    public void updateAsrResult(String txt, boolean isEnd) {
        convView.updateAsrResult(txt, isEnd);
    }

    public void showWindowToast(String msg) {
        convView.showWindowToast(msg);
    }

    public boolean isAttachedToWindow() {
        // Both checks are null-safe, so this stays valid after detachFromWindow. It returns true
        // if either view is still attached.
        if ((convView != null && convView.isAttachedToWindow()) || (floatButton != null && floatButton.isAttachedToWindow())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 处理点击上报事件
     *
     * @param isShrink true小窗 false大窗
     */
    public void reportWinZoom(boolean isShrink) {
        // For example, isShrink=true reports type=small, way=click; false reports type=big.
        HashMap<String, String> params = new HashMap<>();
        params.put("type", isShrink ? "small" : "big");
        params.put("way", "click");
        VCodeReportUtil.getInstance().reportTraceEvent(
                1, "A678|10|3|10", params);
    }

    public void handleMessageDetail(Message msg) {
        if (msg == null) {
            return;
        }

        // what=1 is the only message handled, sent by the debounced foreground observer.
        if (msg.what == 1) {
            // The activity lookup runs on the thread pool, so the result is posted with postValue
            // rather than set directly.
            ThreadPool.execute(() -> {
                ComponentName componentName = IActivityManagerCompat.getActivityByDisplay(0);
                // A null component becomes an empty string, which makes the flag false.
                String topActivity = (componentName != null) ? componentName.getClassName() : "";
                // The same static PanelEvent object is reused, so each post overwrites its value.
                PanelEvent panelEvent = PanelEvent.CHANG_PANEL_COLOR;
                // True only when the top activity on display 0 is the in-call screen.
                panelEvent.value = "com.android.incallui.InCallActivity".equals(topActivity);
                messageModel.getPanelEventData().postValue(panelEvent);
            });
        }
    }
}
