package app.callback2;

/**
 * The screen that a message list reports to; VoiceMsgRecyclerAdapter casts it back to the screen.
 */
public interface HearActivityHost {
}
