/*
 * Receives the SuperSdk init result requested by ReflexUtil.initCallApp and hands its code to
 * VocalSwitchListener.logError.
 */
package com.vivo.accessibility.call.util;

import com.sp.sdk.SuperSdk;

import ai.music.listeners.VocalSwitchListener;

public final class SdkInitCallback implements SuperSdk.InitCallBack {
    @Override
    public final void onInitCallBack(int resultCode) {
        VocalSwitchListener.logError("SuperSdk do initialzation, resultCode is "
                ,resultCode, "ReflexUtil");
    }
}
