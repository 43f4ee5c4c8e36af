/*
 * Updates a counter label after every edit to the text's length over a fixed 20, for example
 * "12/20" for twelve characters; the before and during callbacks are left empty.
 */
package app.model

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

class CharCountWatcher(@JvmField val textView: TextView) : TextWatcher {

    override fun afterTextChanged(editable: Editable?) {
        // No limit is enforced here, since the 20 is only shown; a null editable turns into "null"
        // through Kotlin's toString and is counted as four characters.
        val countText = editable.toString().length.toString() + "/20"
        textView.setText(countText)
    }

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
