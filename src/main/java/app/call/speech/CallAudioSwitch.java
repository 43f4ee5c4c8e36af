/*
 * Reads and writes one AudioManager parameter, a11y_call_switch_tts, that turns call speech output
 * on or off. getAudioManager fetches the platform service from the stored context on first use.
 * The other methods go through it, so they need the context passed to the constructor.
 */
package app.call.speech;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;

import app.util.Va11yLog;

import java.lang.reflect.Method;

public final class CallAudioSwitch {
    public AudioManager audioManager;
    public Context context;
    public Method recordingPackageNameMethod;
    public Method recordingUidMethod;
    public Method playbackUidMethod;
    public Method audioAttributesMethod;
    public Method usageMethod;
    public Method playerStateMethod;
    public boolean ttsSwitchOn;

    /**
     * The value after any "key=" prefix reads as true when it is "1" or "true", ignoring case.
     * An empty value or any other text reads as false.
     */
    public final boolean isTtsSwitchOn() {
        // For example "a11y_call_switch_tts=1;" becomes "1;" after the '=' and "1" once ';' is
        // stripped, so it reads as true. With no '=' indexOf gives -1, and the +1 makes the whole
        // string the value.
        final String parameters = this.getAudioManager().getParameters("a11y_call_switch_tts");
        if (TextUtils.isEmpty((CharSequence)parameters)) {
            return false;
        }
        boolean switchOn = false;
        try {
            final String value = parameters.substring(parameters.indexOf('=') + 1).replace(";", "").trim();
            switchOn = "1".equals(value) || Boolean.parseBoolean(value);
            return switchOn;
        }
        catch (Exception e) {
            Va11yLog.error("CaptionAudioManager", "isReadySwitchTts, parse failed: " + e);
            return switchOn;
        }
    }

    /** AudioManager takes key=value pairs, each ending with ';'. */
    public final void setAudioParameter(final String parameters) {
        this.getAudioManager().setParameters(parameters + ";");
    }

    public final AudioManager getAudioManager() {
        if (this.audioManager == null) {
            // Fetched only when first needed and then kept, so later calls reuse the same
            // instance.
            this.audioManager = (AudioManager)this.context.getSystemService("audio");
        }
        return this.audioManager;
    }

    public final void turnOffTts() {
        // Clears both the local flag and the audio parameter. isTtsSwitchOn reads the parameter
        // back, not this flag.
        this.ttsSwitchOn = false;
        this.setAudioParameter("a11y_call_switch_tts=0");
    }

    public CallAudioSwitch(final Context context) {
        this.context = null;
        this.recordingPackageNameMethod = null;
        this.recordingUidMethod = null;
        this.playbackUidMethod = null;
        this.audioAttributesMethod = null;
        this.usageMethod = null;
        this.playerStateMethod = null;
        this.ttsSwitchOn = false;
        this.context = context;
    }
}
