/*
 * Listener type that deleteAsync accepts; onResult is generic over the result type.
 */
package data.model;

public interface UpdateCallback {

    void onComplete();

    <T> void onResult(T uri);
}
