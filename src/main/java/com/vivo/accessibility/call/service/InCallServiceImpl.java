/*
 * Acts as the system in-call service: it tracks each call telecom reports, keeps a CallDetails
 * record per call in callDetailsMap keyed by the call's hashCode, and drives a bound
 * CallCaptionService from those records. onCreate creates the map and registers callStateListener,
 * so it has to run before onCallAdded or onUnbind. onBind may bind the caption service through
 * captionConnection, whose onServiceConnected stores captionBinder. Each added call gets
 * callCallback, and its changes go through notifyCallStateChanged, which updates the record,
 * attaches the caption window once a call turns active and passes the new state on. onClose,
 * onDestroy and onServiceDisconnected share the same caption teardown steps.
 */
package com.vivo.accessibility.call.service;

import app.call.CallStateManager;

import app.call.PreferenceCallHelper;

import common.CollectionUtils;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.telecom.Call;
import android.telecom.CallAudioState;
import android.telecom.InCallService;
import android.telecom.VideoProfile;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.accessibility.BaseApplication;

import app.state.AccessibilityState;

import app.util.SelfProtectManager;

import java.util.List;

public class InCallServiceImpl extends InCallService {
    private final static String TAG = "A11yInCallServiceImpl";
    private static final int DEFAULT_FLAG = 0;
    /**
     * Set in onServiceConnected and set back to null on disconnect, close and destroy; each use
     * checks it, and the service it yields, for null.
     */
    public CallCaptionService.ServiceBinder captionBinder;
    /**
     * Keyed by Call.hashCode(), the same key used by onCallAdded, onCallRemoved and
     * notifyCallStateChanged.
     */
    public SparseArray<CallDetails> callDetailsMap;
    /**
     * Turns true once a tracked call reaches the active state and is reset only by onClose;
     * onDestroy and onServiceDisconnected stop the caption service only while it is true.
     */
    public boolean callActive = false;
    public boolean videoCall = false;
    /**
     * Guards onCallAttached so it runs at most once until onClose resets the flag.
     */
    public boolean captionBound = false;

    @Override
    public IBinder onBind(Intent intent) {
        IBinder onBindResult = super.onBind(intent);
        CollectionUtils.logDebug(TAG, "onBind: ");

        // Reads the preference with DEFAULT_FLAG (0) as the fallback, so an unset preference is
        // treated like 0.
        int accessibilityAgreeCode = (Integer) PreferenceCallHelper.getPreference(DEFAULT_FLAG, "system_accessibility_agree");
        if(accessibilityAgreeCode == DEFAULT_FLAG){
            // With code 0 the secure setting is written as 1, but the caption service is not bound
            // on this path, because binding below needs code 1.
            Settings.Secure.putInt(BaseApplication.appContext.getContentResolver(), "system_accessibility_call_agree", 1);
        }
        if (captionBinder == null && accessibilityAgreeCode == 1) {
            CollectionUtils.logDebug(TAG, "bindCaptionService: start");
            // Binds only while captionBinder is null; the binder itself arrives later in
            // captionConnection.onServiceConnected.
            bindService(new Intent(this, CallCaptionService.class), captionConnection, BIND_AUTO_CREATE);
            if (!CollectionUtils.isEmpty(AccessibilityState.getInstance().status)) {
                // The status is updated only when CollectionUtils.isEmpty reports it as non-empty.
                AccessibilityState.getInstance().updateStatus(1);
            }
            AccessibilityState.getInstance().captionEnabled = true;
        }
        return onBindResult;
    }

    @Override
    public void onBringToForeground(boolean showDialpad) {
        super.onBringToForeground(showDialpad);
        CollectionUtils.logDebug(TAG, "onBringToForeground: ");
    }

    @Override
    public void onCallAdded(Call call) {
        // 0x200000 marks a conference call in the call properties
        CollectionUtils.logInfo(TAG, "!!!!!!!!!!!!!onCallAdded!!!!!!!!!!!!!" + getPhoneNumber(call.getDetails())
                + ", isVideo=" + call.getDetails().getVideoState() + ", CONFERENCE=" + (0x200000 == (call.getDetails().getCallProperties() & 0x200000))
                + ", child="+call.getChildren()+", " + call);

        // hashCode is both the record's id and its map key, so later callbacks find the record
        // through the hashCode of the Call they receive.
        int callId = call.hashCode();
        int state = call.getState();
        Call.Details details = call.getDetails();
        CallDetails callWrapper = new CallDetails();
        callWrapper.callId = callId;
        callWrapper.state = CallDetails.transCallDetailState(state);
        // When details is null the record keeps the defaults of a new CallDetails: null number,
        // zero times, type 0 (TYPE_CALL), properties 0 and not a conference.
        if (null != details) {
            callWrapper.number = getPhoneNumber(details);
            callWrapper.createTimeMillis = details.getCreationTimeMillis();
            callWrapper.connectTimeMillis = details.getConnectTimeMillis();
            // Only bidirectional video counts as a video call; a one-way video state is recorded
            // as TYPE_CALL.
            callWrapper.type = details.getVideoState() == VideoProfile.STATE_BIDIRECTIONAL ? CallDetails.TYPE_VIDEO_CALL : CallDetails.TYPE_CALL;
            callWrapper.callProperties = details.getCallProperties();
            callWrapper.conference = 0x200000 == (details.getCallProperties() & 0x200000);
        }
        callDetailsMap.put(call.hashCode(), callWrapper);
        // The record is stored before the callback is registered, so notifyCallStateChanged can
        // find it.
        call.registerCallback(callCallback);
        // Only a conference that is already active when added is handed to the caption service
        // here; other calls reach it through callCallback when their state changes.
        if (callWrapper.conference && callWrapper.state == CallDetails.STATE_ACTIVE) {
            // conference coming
            CollectionUtils.logDebug(TAG, "conference coming: ");
            if (null != captionBinder) {
                CallCaptionService captionService = captionBinder.serviceRef.get();
                if (null != captionService) {
                    captionService.handleCallState(callWrapper, callWrapper.state);
                }
            }
        }
    }

    @Override
    public void onCallAudioStateChanged(CallAudioState audioState) {
        super.onCallAudioStateChanged(audioState);
        CollectionUtils.logInfo(TAG, "onCallAudioStateChanged, audioState == " + audioState);
    }

    @Override
    public void onCallRemoved(Call call) {
        super.onCallRemoved(call);
        CollectionUtils.logInfo(TAG, "onCallRemoved");
        // Removing the record and the callback together means later changes of this call are
        // neither delivered nor matched.
        callDetailsMap.remove(call.hashCode());
        call.unregisterCallback(callCallback);
    }

    @Override
    public void onCanAddCallChanged(boolean canAddCall) {
        super.onCanAddCallChanged(canAddCall);
        CollectionUtils.logDebug(TAG, "onCanAddCallChanged: "+canAddCall);
    }

    @Override
    public void onConnectionEvent(Call call, String event, Bundle extras) {
        super.onConnectionEvent(call, event, extras);
        CollectionUtils.logDebug(TAG, "onConnectionEvent: "+event+", "+call+", "+extras);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SelfProtectManager.getInstance().addSelfProtect();
        // The map only exists after this line, so callbacks that use it depend on onCreate having
        // run.
        callDetailsMap = new SparseArray<>();
        CallStateManager callStateManager = CallStateManager.InstanceHolder.INSTANCE;
        if (callStateListener != null) {
            List<CallStateManager.CallStateListener> listeners = callStateManager.listeners;
            // The contains check keeps the listener from being registered twice on the shared
            // CallStateManager.
            if (!listeners.contains(callStateListener)) {
                listeners.add(callStateListener);
            }
        }
        CollectionUtils.logDebug(TAG, "onCreate: ");
    }

    @Override
    public void onDestroy() {
        SelfProtectManager.getInstance().removeSelfProtect();
        CollectionUtils.logDebug(TAG, "onDestroy: ");
        super.onDestroy();
        if (null != captionBinder) {
            // The caption service is detached and stopped only if a call was active; otherwise
            // only the binder reference is dropped.
            if (callActive) {
                CallCaptionService service = captionBinder.serviceRef.get();
                if (null != service) {
                    service.detachWindow();
                }
                service = captionBinder.serviceRef.get();
                if (null != service) {
                    if (service.foregroundFlag) {
                        // stopForeground runs only when the service has marked itself as
                        // foreground, and the flag is cleared to match.
                        service.stopForeground(true);
                        service.foregroundFlag = false;
                    }
                    service.stopSelf();
                }
            }
            captionBinder = null;
        }
        CallStateManager callStateManager = CallStateManager.InstanceHolder.INSTANCE;
        if (callStateListener != null) {
            // Balances the registration made in onCreate.
            callStateManager.listeners.remove(callStateListener);
        }
    }

    @Override
    public void onSilenceRinger() {
        super.onSilenceRinger();
        CollectionUtils.logDebug(TAG, "onSilenceRinger: ");
    }

    @Override
    public int onStartCommand(Intent intent, int i, int i1) {
        CollectionUtils.logDebug(TAG, "onStartCommand: ");
        return super.onStartCommand(intent, i, i1);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        CollectionUtils.logDebug(TAG, "onUnbind: ");
        if (null != captionBinder) {
            CollectionUtils.logDebug(TAG, "unbindCaptionService: start");
            // Unbinds only when a binder was received; the map is cleared either way, so a later
            // bind starts with no records.
            unbindService(captionConnection);
            AccessibilityState.getInstance().captionEnabled = false;
        }
        callDetailsMap.clear();
        return super.onUnbind(intent);
    }

    public final CallStateManager.CallStateListener callStateListener = new CallStateManager.CallStateListener() {
        @Override
        public void onStart() {
            CollectionUtils.logDebug(TAG, "onStartRecognize:HANDLE_CALL_BY_PHONE!!");
            // Sends the event to the first entry returned by getCalls().
            getCalls().get(0).sendCallEvent("com.vivo.commshare.telephony.phone.HANDLE_CALL_BY_PHONE",new Bundle());
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onClose() {
            // Full teardown: detach, leave the foreground, stop, unbind and drop the binder.
            // callActive, videoCall and captionBound are then reset so the next active call
            // attaches the caption window again.
            if (null != captionBinder) {
                CallCaptionService service = captionBinder.serviceRef.get();
                if (null != service) {
                    service.detachWindow();
                }
                service = captionBinder.serviceRef.get();
                if (null != service) {
                    if (service.foregroundFlag) {
                        service.stopForeground(true);
                        service.foregroundFlag = false;
                    }
                    service.stopSelf();
                }
                CollectionUtils.logDebug(TAG, "unbindCaptionService: start");
                unbindService(captionConnection);
                AccessibilityState.getInstance().captionEnabled = false;
                captionBinder = null;
            }
            callDetailsMap.clear();
            callActive = false;
            videoCall = false;
            captionBound = false;
        }
    };
    public final ServiceConnection captionConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            CollectionUtils.logDebug(TAG, "onServiceConnected: ");
            captionBinder = (CallCaptionService.ServiceBinder) service;
            // Covers a call that became active before binding finished: notifyCallStateChanged
            // skipped the attach because captionBinder was still null, so it happens here, for
            // example with 2 for a voice call.
            if (callActive && !captionBound) {
                CallCaptionService captionService = captionBinder.serviceRef.get();
                if (null != captionService) {
                    // 1 for a video call, 2 otherwise
                    captionService.onCallAttached(videoCall ? 1 : 2, 0);
                }
                captionBound = true;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            CollectionUtils.logDebug(TAG, "onServiceDisconnected: ");
            if (null != captionBinder) {
                // Same teardown as in onDestroy, without unbinding since the connection is already
                // gone.
                if (callActive) {
                    CallCaptionService captionService = captionBinder.serviceRef.get();
                    if (null != captionService) {
                        captionService.detachWindow();
                    }
                    captionService = captionBinder.serviceRef.get();
                    if (null != captionService) {
                        if (captionService.foregroundFlag) {
                            captionService.stopForeground(true);
                            captionService.foregroundFlag = false;
                        }
                        captionService.stopSelf();
                    }
                }
                captionBinder = null;
            }
        }
    };

    public static void notifyCallStateChanged(InCallServiceImpl impl, Call call, Call.Details details, int state) {
        // Only active, holding and disconnected states are handled; dialing, ringing and the rest
        // are ignored.
        if (state == Call.STATE_ACTIVE || state == Call.STATE_HOLDING || state == Call.STATE_DISCONNECTED) {
            int callState = CallDetails.transCallDetailState(state);
            int type = details.getVideoState() == VideoProfile.STATE_BIDIRECTIONAL ? CallDetails.TYPE_VIDEO_CALL : CallDetails.TYPE_CALL;
            boolean conference = 0x200000 == (details.getCallProperties() & 0x200000);
            CallDetails callWrapper = impl.callDetailsMap.get(call.hashCode());
            // Nothing happens for an untracked call, or when state, conference and type are all
            // unchanged. Since onDetailsChanged and onStateChanged both arrive here, two reports
            // for the same active voice call give only one update.
            if (callWrapper != null && (callWrapper.state != callState || callWrapper.conference != conference || callWrapper.type != type)) {
                callWrapper.conference = conference;
                callWrapper.type = type;
                callWrapper.state = callState;
                // Number and connect time are refreshed only as part of such a change.
                callWrapper.number = getPhoneNumber(details);
                callWrapper.connectTimeMillis = details.getConnectTimeMillis();
                if (callWrapper.state == CallDetails.STATE_ACTIVE) {
                    impl.callActive = true;
                    impl.videoCall = callWrapper.type == CallDetails.TYPE_VIDEO_CALL;
                    // Attaches the caption window once per cycle; if captionBinder is still null,
                    // the attach is left to onServiceConnected.
                    if (null != impl.captionBinder && !impl.captionBound) {
                        CallCaptionService captionService = impl.captionBinder.serviceRef.get();
                        if (null != captionService) {
                            captionService.onCallAttached(impl.videoCall ? 1 : 2, 0);
                        }
                        impl.captionBound = true;
                    }
                }
                CollectionUtils.logInfo(TAG, "**** notify state **** " + getStateName(state) + ", callWrapper=" + callWrapper);
                if (null != impl.captionBinder) {
                    CallCaptionService captionService = impl.captionBinder.serviceRef.get();
                    if (null != captionService) {
                        // Each accepted change is passed on with the mapped state, including
                        // holding and disconnected.
                        captionService.handleCallState(callWrapper, callState);
                    }
                }
            }
        }
    }

    public static String getPhoneNumber(Call.Details details) {
        // Returns "-1" when details or the handle is missing or its scheme-specific part is empty;
        // for "tel:12345" the result is "12345".
        String number = "-1";
        if (null != details) {
            Uri handle = details.getHandle();
            if (null != handle) {
                String scheme = handle.getSchemeSpecificPart();
                if (!TextUtils.isEmpty(scheme)) {
                    number = scheme;
                }
            }
        }
        return number;
    }

    public final Call.Callback callCallback = new Call.Callback() {
        @Override
        public void onDetailsChanged(Call call, Call.Details details) {
            super.onDetailsChanged(call, details);
            // The video type is computed only for the log line below.
            int videoType = details.getVideoState() == VideoProfile.STATE_BIDIRECTIONAL ? CallDetails.TYPE_VIDEO_CALL : CallDetails.TYPE_CALL;
            Call.Details curCallDetails = call.getDetails();
            CollectionUtils.logInfo(TAG, "onDetailsChanged" + ", call == " + getPhoneNumber(curCallDetails)
                    + ", [" + call.getState() + " " + getStateName(call.getState()) + "]"
                    + ", " + call.getVideoCall() + ", type=" + videoType
                    + ", Properties=0x"+Integer.toHexString(details.getCallProperties())+ "" +
                    "\n\t" +
                    "\n\t ");
            // Passes the new details but takes the state from the call itself.
            notifyCallStateChanged(InCallServiceImpl.this, call, details, call.getState());
        }

        @Override
        public void onStateChanged(Call call, int state) {
            super.onStateChanged(call, state);
            Call.Details curCallDetails = call.getDetails();
            CollectionUtils.logInfo(TAG, "onStateChanged" + ", call == " + getPhoneNumber(curCallDetails)
                    + ", [" + call.getState() + " " + getStateName(call.getState()) + "]"
                    + ", " + call + "" +
                    "\n\t" +
                    "\n\t ");
            // Ignores the state parameter and reads both state and details from the call.
            notifyCallStateChanged(InCallServiceImpl.this, call, call.getDetails(), call.getState());
        }

        @Override
        public void onConnectionEvent(Call call, String event, Bundle extras) {
            super.onConnectionEvent(call, event, extras);
            CollectionUtils.logDebug(TAG, "onConnectionEvent: "+event+", "+call+", "+extras);
            // On this event the caption service's online recognition is reset, if the service is
            // bound and reachable.
            if ("com.vivo.commshare.incallui.phone.NOTIFY_CALL_HANDLE_BY_PAD".equals(event)) {
                if (null != captionBinder) {
                    CallCaptionService captionService = captionBinder.serviceRef.get();
                    if (null != captionService) {
                        CallCaptionService.resetOnlineRecognize(captionService);
                    }
                }
            }
        }
    };

    public static String getStateName(int state) {
        switch (state) {
            case Call.STATE_NEW:
                return "STATE_NEW";
            case Call.STATE_DIALING:
                return "STATE_DIALING";
            case Call.STATE_RINGING:
                return "STATE_RINGING";
            case Call.STATE_HOLDING:
                return "STATE_HOLDING";
            case Call.STATE_ACTIVE:
                return "STATE_ACTIVE";
            case Call.STATE_DISCONNECTED:
                return "STATE_DISCONNECTED";
            case Call.STATE_SELECT_PHONE_ACCOUNT:
                return "STATE_SELECT_PHONE_ACCOUNT";
            case Call.STATE_CONNECTING:
                return "STATE_CONNECTING";
            case Call.STATE_DISCONNECTING:
                return "STATE_DISCONNECTING";
            case Call.STATE_PULLING_CALL:
                return "STATE_PULLING_CALL";
            case Call.STATE_AUDIO_PROCESSING:
                return "STATE_AUDIO_PROCESSING";
        }
        // Unlisted states give an empty string.
        return "";
    }
}
