/*
 * One method, called with no arguments once the slide's motion has finished.
 */
package slidecallbacks;

/**
 * Told once when a slide gesture's animations have ended.
 */
public interface SlideEndListener {
    void onEnd();
}
