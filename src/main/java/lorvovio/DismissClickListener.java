/*
 * Click listener that dismisses the given popup window whenever the bound view is tapped.
 */
package lorvovio;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final LorvoVioWindow popup;

    public DismissClickListener(LorvoVioWindow popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        popup.dismiss();
    }
}
