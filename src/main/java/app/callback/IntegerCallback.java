/*
 * Delivers one Integer result to a listener on the UI thread.
 */
package app.callback;

import androidx.annotation.UiThread;

public interface IntegerCallback {

    @UiThread
    void onResult(Integer integer);
}
