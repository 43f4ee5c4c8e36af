package app.call.speech;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;

import app.util.Va11yLog;

import java.lang.reflect.Method;

public final class CallAudioSwitch {
    public AudioManager audioManager;
    public Context context;
    public Method getSwitchMethod;
    public Method setSwitchMethod;
    public Method getParamMethod;
    public Method setParamMethod;
    public Method getStateMethod;
    public Method setStateMethod;
    public boolean ttsSwitchOn;

    /**
     * Boolean.parseBoolean returns true only for "true", ignoring case. An empty value or any
     * other text reads as false.
     */
    public final boolean isTtsSwitchOn() {
        final String parameters = this.getAudioManager().getParameters("a11y_call_switch_tts");
        if (TextUtils.isEmpty((CharSequence)parameters)) {
            return false;
        }
        boolean switchOn = false;
        try {
            switchOn = Boolean.parseBoolean(parameters);
            return switchOn;
        }
        catch (Exception e) {
            Va11yLog.error("CaptionAudioManager", "isReadySwitchTts, parse failed: " + e);
            return switchOn;
        }
    }

    public final void setAudioParameter(final String parameters) {
        this.getAudioManager().setParameters(parameters);
    }

    /**
     * Fetched lazily from context. The context passed to the constructor must not be null.
     */
    public final AudioManager getAudioManager() {
        if (this.audioManager == null) {
            this.audioManager = (AudioManager)this.context.getSystemService("audio");
        }
        return this.audioManager;
    }

    /**
     * The local flag is cleared before the audio parameter is written.
     */
    public final void turnOffTts() {
        this.ttsSwitchOn = false;
        this.setAudioParameter("a11y_call_switch_tts=0");
    }

    public CallAudioSwitch(final Context context) {
        this.context = null;
        this.getSwitchMethod = null;
        this.setSwitchMethod = null;
        this.getParamMethod = null;
        this.setParamMethod = null;
        this.getStateMethod = null;
        this.setStateMethod = null;
        this.ttsSwitchOn = false;
        this.context = context;
    }
}
