package tts;

/**
 * The screen that receives the text sent from the typing panel.
 */
public interface VoiceMsgView {
}
