/*
 * Keeps a counter label in step with an editable field: after each edit it writes the text's
 * length over a fixed 20, so seven characters show as "7/20"; the other two callbacks do nothing.
 */
package app.model

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

class CharCountTextWatcher(@JvmField val textView: TextView) : TextWatcher {

    override fun afterTextChanged(editable: Editable?) {
        // The 20 is only displayed and nothing here limits the length; a null editable becomes the
        // string "null" through Kotlin's toString, so the label would read "4/20".
        val countText = editable.toString().length.toString() + "/20"
        textView.setText(countText)
    }

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
