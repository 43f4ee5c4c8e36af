/*
 * Runs as a started service that refuses binding and acts on the from_action extra of each start
 * intent. When the action equals QQ_DIALER_ACTION, it starts the shared WechatRecordingChecker
 * unless that is already running and registers a new RecordingCallback with it. Any other action
 * unregisters the remembered callback and stops the service. START_NOT_STICKY tells the system not
 * to recreate the service after it is killed unless starts are pending.
 */
package com.vivo.accessibility.call.service;

import app.call.WechatRecordingChecker;

import common.CollectionUtils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.util.Va11yLog;

import java.util.List;

import app.call.caption.RecordingCallback;

public class NetworkCallHandlerService extends Service {

    private static final String TAG = "NetworkCallHandlerService";
    public RecordingCallback qqCallListener;
    private static final String FROM_ACTION = "from_action";
    private static final String QQ_DIALER_ACTION = "vivo.intent.action.QQCOMMING";

    @Override
    public void onCreate() {
        super.onCreate();
        Va11yLog.info(TAG, "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is ignored.
        if (intent != null) {
            String action = CollectionUtils.getStringExtra(intent, FROM_ACTION);
            if (QQ_DIALER_ACTION.equals(action)) {
                WechatRecordingChecker callSpeechChecker = WechatRecordingChecker.SingletonHolder.INSTANCE;
                // state 2 means the checker is already running
                if (callSpeechChecker.state == 2) {
                    Va11yLog.info(TAG, "WechatRecordingChecker is started, don't repeat start");
                } else {
                    callSpeechChecker.start();
                    // A fresh callback is made on each start, so the contains check only prevents
                    // re-adding this same instance.
                    qqCallListener = new RecordingCallback(NetworkCallHandlerService.this);
                    List<WechatRecordingChecker.RecordingListener> listeners = callSpeechChecker.listeners;
                    if (!listeners.contains(qqCallListener)) {
                        listeners.add(qqCallListener);
                    }
                }
            } else {
                // Only the callback from the latest start is removed; if the field is null,
                // nothing was registered.
                if (qqCallListener != null) {
                    WechatRecordingChecker.SingletonHolder.INSTANCE.listeners.remove(qqCallListener);
                }
                stopSelf();
            }
        }
        return Service.START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Va11yLog.info(TAG, "onDestroy");
    }
}
