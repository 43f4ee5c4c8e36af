/*
 * Holds recognizer settings for subclasses; sessionId starts at -1.
 */
package app.speech;

public class RecognizeState {
    public int type = 0;
    public boolean useSingleRequest = false;
    public int sessionId = -1;
}
