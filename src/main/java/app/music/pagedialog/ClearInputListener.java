/*
 * Dialog button handler that empties the text field and hides its hint view, whichever button was
 * pressed.
 */
package app.music.pagedialog;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public final class ClearInputListener implements DialogInterface.OnClickListener {
    public final TextView hintView;
    public final EditText input;

    public ClearInputListener(EditText input, TextView hintView) {
        this.input = input;
        this.hintView = hintView;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        input.setText("");
        // GONE rather than INVISIBLE, so the hint also gives up its layout space.
        hintView.setVisibility(View.GONE);
    }
}
