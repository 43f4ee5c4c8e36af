/*
 * The empty default lets an implementer ignore taps it does not need.
 */
package voice.ui;

import android.view.View;

/**
 * Told when the text of a message bubble is tapped while its selection tools are closed.
 */
public interface MessageCallback {
    default void onClick(View view) {
    }
}
