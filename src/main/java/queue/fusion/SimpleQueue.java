/*
 * A minimal queue contract: offer, a poll that may throw, isEmpty and clear.
 */
package queue.fusion;

public interface SimpleQueue<T> {

    boolean offer(T value);
    T poll() throws Exception;
    boolean isEmpty();
    void clear();
}
