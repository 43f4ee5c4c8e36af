package a3;

import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

import listener.RecordListener;
import recorder.AudioRecorder;

/** Records the phone call's audio (both sides, 16 kHz mono PCM) for the caption recogniser. */
public final class PhoneCallAudioRecorder extends AudioRecorder {
    public PhoneCallAudioRecorder(Handler handler, RecordListener listener) {
        super(handler, listener);
    }

    @Override
    public AudioRecord.Builder createBuilder() {
        AudioRecord.Builder builder = super.createBuilder();
        builder.setAudioSource(MediaRecorder.AudioSource.VOICE_CALL);
        return builder;
    }
}
