/*
 * Gives an EditText focus and asks the input method to show the keyboard for it. Mode 0 also moves
 * the caret to the end of the text first.
 */
package app.model

import android.view.inputmethod.InputMethodManager
import android.widget.EditText

class ShowSoftInputRunnable(
    val text: EditText,
    val manager: InputMethodManager,
    val mode: Int): Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                text.requestFocus()
                // With the text "hello", the selection is set at 5, which puts the caret after the
                // last character.
                text.setSelection(text.length())
                manager.showSoftInput(text, 0)
            }
            1 -> {
                text.requestFocus()
                manager.showSoftInput(text, 0)
            }
            else -> {
                text.requestFocus()
                manager.showSoftInput(text, 0)
            }
        }

    }
}
