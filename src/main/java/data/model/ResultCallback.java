/*
 * Receives an async insert's outcome: the Uri or row count, or onError on failure.
 */
package data.model;

public interface ResultCallback {

    <T> void onResult(T arg1);


    void onError();
}
