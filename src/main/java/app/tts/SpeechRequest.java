/*
 * Immutable speech request whose fields are copied once from a mutable builder; builder defaults
 * apply to any field left unset, for example playSound true and requestId -1, the value
 * OnlineTtsEngine treats as no request.
 */
package app.tts;

public final class SpeechRequest {
    public final boolean audioFocus;
    public final boolean playSound;
    public final long requestId;
    public final String speaker;
    public final int streamType;
    public final String text;

    public static final class SpeechRequestBuilder {
        public String text = null;
        public String speaker = null;
        public int streamType = 0;
        public boolean audioFocus = false;
        public boolean playSound = true;
        public long requestId = -1;
    }

    public SpeechRequest(SpeechRequestBuilder builder) {
        this.text = builder.text;
        this.speaker = builder.speaker;
        this.streamType = builder.streamType;
        this.audioFocus = builder.audioFocus;
        this.playSound = builder.playSound;
        this.requestId = builder.requestId;
    }
}
