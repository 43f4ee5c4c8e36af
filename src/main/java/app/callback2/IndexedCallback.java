/*
 * Callback that receives a position together with an untyped object.
 */
package app.callback2;

public interface IndexedCallback {

    void dispatch(int position, Object o);
}
