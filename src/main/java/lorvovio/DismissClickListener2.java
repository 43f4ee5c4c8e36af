/*
 * A click on the view it is set on calls the popup's dismiss, which animates unless animations are
 * disabled.
 */
package lorvovio;

import android.view.View;

public final class DismissClickListener2 implements View.OnClickListener {
    public final LorvoVioWindow popup;

    public DismissClickListener2(LorvoVioWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
