/*
 * Holds the system AudioManager fetched from the given context, plus four reflective Method slots
 * that start null and are not filled here.
 */
package app.util;

import android.content.Context;
import android.media.AudioManager;

import java.lang.reflect.Method;

public final class AudioController {

    public Method setStreamVolumeMethod = null;
    public Method getStreamVolumeMethod = null;
    public Method getStreamMaxVolumeMethod = null;
    public Method getClientUidMethod = null;
    public final AudioManager audioManager;

    public AudioController(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }
}
