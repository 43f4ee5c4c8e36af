/*
 * A SimpleQueue that also accepts requestFusion, which takes and returns an int mode.
 */
package queue.fusion;

public interface FusibleQueue<T> extends SimpleQueue<T> {

    int requestFusion(int mode);
}
