/*
 * Concrete recorder that adds nothing to BaseAudioRecorder; it hands context, handler and listener
 * straight to the base constructor.
 */
package com.vivo.accessibility.asr.audio.impl.recorder;

import android.content.Context;
import android.os.Handler;

import com.vivo.accessibility.asr.audio.AudioRecorderListener;
import com.vivo.accessibility.asr.audio.impl.BaseAudioRecorder;

public class NormalRecorder extends BaseAudioRecorder {

    public NormalRecorder(Context context, Handler handler, AudioRecorderListener listener) {
        super(context, handler, listener);
    }
}
