package slidecallbacks;

/**
 * Listener type of a slide controller's state list; nothing is told through it yet.
 */
public interface SlideStateListener {
}
