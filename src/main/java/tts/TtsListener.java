package tts;

/**
 * Marks a view that takes text for the TTS player.
 */
public interface TtsListener {
}
