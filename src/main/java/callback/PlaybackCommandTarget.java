/*
 * Both arguments are strings, so values such as a page number arrive as text.
 */
package callback;

/**
 * Receives a command for the score page: an action name, such as "changePage", and its value.
 */
public interface PlaybackCommandTarget {
    void onCommand(String action, String value);
}
