package app.obtedor.anim;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import common.CollectionUtils;

import app.call.CallTimer;
import app.call.NightModeUtil;
import app.call.UiUpdateTask;
import app.task.ErrorLogger;
import app.util.FontUtils;
import app.util.SystemColorAdapter;
import app.util.TalkBackUtil;
import app.util.Va11yLog;

import com.vivo.accessibility.call.R;
import com.vivo.accessibility.call.view.CallMsgRecyclerAdapter;
import com.vivo.accessibility.call.view.PanelEvent;
import com.vivo.accessibility.call.win.ConvListView;
import com.vivo.accessibility.music.activity.MusicCollectActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as a lifecycle observer for two screens, and kind picks the role. With kind 0 the target
 * is the conversation panel and each value is a PanelEvent. With any other kind the target is the
 * music collection screen and each value is a song list. Most notice and error branches draw their
 * notice only while the view's panelEvents list is empty, then record the event once. So the first
 * pending notice stays on screen and later ones only queue. Branches that end a loading step hide
 * progressGroup, and cases 17 and 18 clear several notices together.
 */
public final class ConvListObserver implements Observer {
    
    /**
     * 0 means panel events on a ConvListView target, and any other value means song lists on a
     * MusicCollectActivity target. A target of the wrong type fails the cast in onChanged.
     */
    public final int kind;

    /**
     * Held as Object so one class can serve both roles. It is cast on each call.
     */
    public final Object target;
    
    public ConvListObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object t) {
        switch (kind) {
            case 0:
                ConvListView view = (ConvListView) target;
                PanelEvent event = (PanelEvent) t;
                CollectionUtils.log("ConvListView", "onPanelEventChanged " + event);
                // Dispatch is on the enum ordinal, so the case numbers below depend on the
                // declaration order of PanelEvent constants. Reordering them changes which branch
                // runs.
                int what = event.ordinal();
                // Pending notices owned by the view. Branches check it for emptiness to decide
                // whether to draw, and add to it only when the event is absent, so each event
                // appears at most once.
                final ArrayList<PanelEvent> events = view.panelEvents;
                final Resources res = view.res;
                int state;
                switch (what) {
                    case 1:
                        // Messages are cleared only when there are any, which avoids a needless
                        // full adapter refresh. The meeting view and the MEETING entry are then
                        // dropped.
                        final CallMsgRecyclerAdapter adapter = view.msgAdapter;
                        if (adapter.messages.size() > 0) {
                            adapter.messages.clear();
                            adapter.notifyDataSetChanged();
                        }
                        if (view.meetView != null) {
                            view.meetView.setVisibility(View.GONE);
                        }
                        view.removePanelEvent(PanelEvent.MEETING);
                        break;
                    case 2:
                    case 3:
                        // Maps the event to a panel state: NETWORK_CALL gives 1, VIDEO_TYPE gives
                        // 3, and any other event gives 2.
                        PanelEvent panelEvent = PanelEvent.NETWORK_CALL;
                        if (panelEvent == event) {
                            state = 1;
                        } else {
                            PanelEvent video = PanelEvent.VIDEO_TYPE;
                            state = (video == event) ? 3 : 2;
                        }
                        // A failing transition is logged and swallowed, so observation of later
                        // events continues.
                        try {
                            view.setPanelState(state, false, new UiUpdateTask(1));
                        } catch (Exception ex) {
                            Va11yLog.errorWithThrowable("ConvListView", "error is ", ex);
                        }
                        break;
                    case 4:
                        // The conference title is set both as visible text and as the TalkBack
                        // label.
                        view.contactNameView.setText(res.getString(R.string.call_conference_title));
                        TextView v2 = view.contactNameView;
                        TalkBackUtil.setAccessibilityText(res.getString(R.string.call_conference_title), null, v2);
                        // The meeting notice is drawn only if no other notice is pending.
                        // Otherwise it only joins the queue below.
                        if (CollectionUtils.isEmpty(events)) {
                            view.showPhoneMeet();
                        }
                        if (!events.contains(PanelEvent.MEETING)) {
                            events.add(PanelEvent.MEETING);
                        }
                        view.progressGroup.setVisibility(View.GONE);
                        break;
                    case 5:
                        // Same state mapping as cases 2 and 3, but the network communication title
                        // is set first.
                        view.contactNameView.setText(res.getString(R.string.call_network_communication_title));
                        state = (PanelEvent.NETWORK_CALL == event) ? 1 : ((PanelEvent.VIDEO_TYPE == event) ? 3 : 2);
                        try {
                            view.setPanelState(state, false, new UiUpdateTask(1));
                        } catch (Exception ex) {
                            Va11yLog.errorWithThrowable("ConvListView", "error is ", ex);
                        }
                        break;
                    case 8:
                        // The engine error is hidden and the engine retried before the net error
                        // can show, so the net error takes the engine error's place.
                        view.hideEngineError();
                        view.retryEngine("fail");
                        if (CollectionUtils.isEmpty(events)) {
                            view.showNetError();
                        }
                        if (!events.contains(PanelEvent.NET_ERR)) {
                            events.add(PanelEvent.NET_ERR);
                        }
                        view.progressGroup.setVisibility(View.GONE);
                        break;
                    case 9:
                        PanelEvent srv = PanelEvent.SERVER_ERR;
                        // The code comes from the SERVER_ERR constant's value. A null value leaves
                        // the previous engineErrorCode unchanged.
                        if (srv.value != null) {
                            String code = String.valueOf(srv.value);
                            view.engineErrorCode = code;
                        }
                        // 1 means nothing is pending yet, so the engine error may be drawn.
                        int eventState = CollectionUtils.isEmpty(events) ? 1 : 0;
                        if (eventState == 1) {
                            view.showEngineError();
                        }
                        if (!events.contains(PanelEvent.SERVER_ERR)) {
                            events.add(PanelEvent.SERVER_ERR);
                        }
                        view.progressGroup.setVisibility(View.GONE);
                        break;
                    case 10:
                        if (CollectionUtils.isEmpty(events)) {
                            view.showPermissionError();
                        }
                        if (!events.contains(PanelEvent.PERMISSION_ERR)) {
                            events.add(PanelEvent.PERMISSION_ERR);
                        }
                        view.progressGroup.setVisibility(View.GONE);
                        break;
                    case 11:
                        // As in case 8, the engine retry and hiding the engine error run before
                        // the notice is considered.
                        view.retryEngine("fail");
                        view.hideEngineError();
                        if (CollectionUtils.isEmpty(events)) {
                            view.notifyLayout.setVisibility(View.VISIBLE);
                            // A ViewStub can be inflated only once. The null check makes the first
                            // use inflate and cache the views, and later uses reuse them.
                            if (view.smartChangeView == null) {
                                ViewStub stub = (ViewStub) view.notifyLayout.findViewById(R.id.notify_no_smart_change);
                                view.smartChangeView = stub.inflate();
                                view.smartChangeText = view.smartChangeView.findViewById(R.id.notify_smart_change_text);
                                view.smartChangeButton = view.smartChangeView.findViewById(R.id.notify_smart_change_open_settings);
                                view.openWifiButton = view.smartChangeView.findViewById(R.id.notify_smart_open_wlan_settings);
                                boolean dual = NightModeUtil.isDualSimSupported();
                                // The button label depends on dual-SIM support.
                                int stringRes = dual ? R.string.call_mobile_net : R.string.call_smart_change_sim;
                                view.smartChangeButton.setText(stringRes);
                                view.smartChangeButton.setOnClickListener(view);
                                view.openWifiButton.setOnClickListener(view);
                                // A typeface failure is only logged, and the notice is still
                                // shown.
                                try {
                                    TextView tv = view.smartChangeText;
                                    tv.setTypeface(FontUtils.getTypefaceBySize(55));
                                } catch (Exception ex) {
                                    ErrorLogger.appendAndLog(ex, new StringBuilder("getTypeface exception: "), "ConvListView");
                                }
                            }
                            view.smartChangeView.setVisibility(View.VISIBLE);
                            // Background, colours and title padding are refreshed on every display
                            // because the panel may have switched between video and normal mode
                            // since inflation.
                            boolean video = view.isVideoPanel;
                            view.updateSmartChangeBg(video);
                            view.updateNoticeColors();
                            view.updateTitlePadding(view.smartChangeText);
                        }
                        if (!events.contains(PanelEvent.NO_SMART_CHANGE)) {
                            events.add(PanelEvent.NO_SMART_CHANGE);
                        }
                        view.progressGroup.setVisibility(View.GONE);
                        break;
                    case 12:
                        view.retryEngine("fail");
                        view.hideEngineError();
                        // Same lazy-inflate-then-show pattern as case 11, for the
                        // no-mobile-network notice.
                        if (CollectionUtils.isEmpty(events)) {
                            view.notifyLayout.setVisibility(View.VISIBLE);
                            if (view.noMobileNetView == null) {
                                ViewStub stub = (ViewStub) view.notifyLayout.findViewById(R.id.notify_no_mobile_net);
                                view.noMobileNetView = stub.inflate();
                                view.noMobileText = view.noMobileNetView.findViewById(R.id.notify_no_mobile_text);
                                view.noMobileRetryButton = view.noMobileNetView.findViewById(R.id.notify_no_mobile_retry);
                                view.noMobileSettingsButton = view.noMobileNetView.findViewById(R.id.notify_no_mobile_net_settings);
                                view.noMobileRetryButton.setOnClickListener(view);
                                view.noMobileSettingsButton.setOnClickListener(view);
                                try {
                                    TextView tv = view.noMobileText;
                                    tv.setTypeface(FontUtils.getTypefaceBySize(55));
                                } catch (Exception ex) {
                                    ErrorLogger.appendAndLog(ex, new StringBuilder("getTypeface exception: "), "ConvListView");
                                }
                            }
                            view.noMobileNetView.setVisibility(View.VISIBLE);
                            boolean video = view.isVideoPanel;
                            view.updateNoMobileNetBg(video);
                            view.updateNoticeColors();
                            view.updateTitlePadding(view.noMobileNetView);
                        }
                        PanelEvent mobileNet = PanelEvent.NO_MOBILE_NET;
                        if (!events.contains(mobileNet)) {
                            events.add(PanelEvent.NO_MOBILE_NET);
                        }
                        view.progressGroup.setVisibility(View.GONE);
                        break;
                    case 13:
                        TextView name = view.contactNameView;
                        // event.value must be a String contact. The text shows the formatted form,
                        // while the accessibility label uses the raw value plus the calling
                        // phrase.
                        String contact = (String) event.value;
                        CharSequence formatted = CollectionUtils.formatName(view.getContext(), contact);
                        name.setText(formatted);
                        TextView acc = view.contactNameView;
                        String callingText = res.getString(R.string.call_talkback_calling);
                        TalkBackUtil.setAccessibilityText((String) event.value, callingText, acc);
                        break;
                    case 14:
                        // Cases 14 to 16 pass the text check outcome on with a String value.
                        view.handleTextCheckResult(PanelEvent.PORN_PASS, (String) event.value);
                        break;
                    case 15:
                        view.handleTextCheckResult(PanelEvent.PORN_FAIL, (String) event.value);
                        break;
                    case 16:
                        view.handleTextCheckResult(PanelEvent.PORN_ERR, (String) event.value);
                        break;
                    case 17:
                        // Clears the engine, network, permission, mobile and smart-change notices,
                        // drops their queued events and hides progress.
                        view.hideEngineError();
                        if (view.netErrorView != null) {
                            view.netErrorView.setVisibility(View.GONE);
                        }
                        view.removePanelEvent(PanelEvent.NET_ERR);
                        view.hidePermissionError();
                        if (view.noMobileNetView != null) {
                            view.noMobileNetView.setVisibility(View.GONE);
                        }
                        view.removePanelEvent(PanelEvent.NO_MOBILE_NET);
                        if (view.smartChangeView != null) {
                            view.smartChangeView.setVisibility(View.GONE);
                        }
                        view.removePanelEvent(PanelEvent.NO_SMART_CHANGE);
                        view.progressGroup.setVisibility(View.GONE);
                        break;
                    case 18:
                        // Like case 17, but the engine error and the progress group are left as
                        // they are.
                        if (view.netErrorView != null) {
                            view.netErrorView.setVisibility(View.GONE);
                        }
                        view.removePanelEvent(PanelEvent.NET_ERR);
                        view.hidePermissionError();
                        if (view.noMobileNetView != null) {
                            view.noMobileNetView.setVisibility(View.GONE);
                        }
                        view.removePanelEvent(PanelEvent.NO_MOBILE_NET);
                        if (view.smartChangeView != null) {
                            view.smartChangeView.setVisibility(View.GONE);
                        }
                        view.removePanelEvent(PanelEvent.NO_SMART_CHANGE);
                        break;
                    case 19:
                        // event.value must be a Boolean, and unboxing a null value throws. Panel
                        // state 2 leaves the theme alone, and state 1 makes the theme follow front
                        // directly. In other states, moving to front applies the front theme only
                        // for a non-video panel that is not below the screen, and moving back
                        // reverts only a video panel. Example: state 0, front true, not video, on
                        // screen gives applyTheme(true).
                        boolean front = (Boolean) event.value;
                        view.isCallFront = front;
                        int panelState = view.panelState;
                        if (2 == panelState) {
                            break;
                        }
                        if (1 != panelState) {
                            if (front) {
                                boolean video = view.isVideoPanel;
                                if (!video && !view.isPanelBelowScreen()) {
                                    view.applyTheme(true);
                                }
                            } else {
                                boolean video = view.isVideoPanel;
                                if (video) {
                                    view.applyTheme(false);
                                }
                            }
                            break;
                        } else {
                            view.applyTheme(front);
                            break;
                        }
                    case 20:
                        // Shows the loading indicator. Most notice branches hide it again.
                        view.progressGroup.setVisibility(View.VISIBLE);
                        break;
                    case 21:
                        // The timer is cancelled and its flags reset only if it is running. The
                        // tick count and listener are reset in either case. The system colour
                        // listener is then removed, and messages and the contact name are cleared.
                        CallTimer timer = view.callTimer;
                        if (timer.running) {
                            timer.cancel();
                            timer.running = false;
                            timer.recognitionStopped = false;
                        }
                        timer.tickCount = 0;
                        CollectionUtils.log("CallTimer", "timer stop");
                        timer.listener = null;
                        SystemColorAdapter.INSTANCE.removeListener(view);
                        final CallMsgRecyclerAdapter adapter2 = view.msgAdapter;
                        if (adapter2.messages.size() > 0) {
                            adapter2.messages.clear();
                            adapter2.notifyDataSetChanged();
                        }
                        view.contactNameView.setText("");
                        view.progressGroup.setVisibility(View.GONE);
                        break;
                    // Ordinals with no branch are ignored.
                    case 0:
                    case 6:
                    case 7:
                    default:
                        break;
                }
                break;
            default:
                // A non-empty list is shown and pendingRefresh is set. A null or empty list falls
                // through to showEmptyView. Example: size 0 skips the inner block and reaches the
                // empty view.
                MusicCollectActivity musicActivity = (MusicCollectActivity) target;
                List musicList = (List) t;
                if (musicList != null) {
                    if (musicList.size() > 0) {
                        musicActivity.updateMusicList((ArrayList) musicList, Boolean.FALSE);
                        musicActivity.pendingRefresh = true;
                        musicActivity.musicList.setVisibility(View.VISIBLE);
                        View emptyView = musicActivity.emptyView;
                        if (emptyView != null) {
                            emptyView.setVisibility(View.GONE);
                        }
                        break;
                    }
                }
                musicActivity.showEmptyView();
                break;
        }
    }
}
