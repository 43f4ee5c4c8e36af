/*
 * A single type that combines FusibleQueue and FusionAware and adds no methods.
 */
package queue.fusion;

import stream.FusionAware;

public interface FusibleBlockingQueue<T> extends FusibleQueue<T>, FusionAware {

}
