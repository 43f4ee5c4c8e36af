/*
 * Single no-argument action returning nothing, with no checked exceptions declared.
 */
package app.callback2;

/**
 * Work that the adapter hands to its screen to run when the screen is ready for it.
 */
public interface ActivityCallback {
    void execute();
}
