/*
 * Click handler for dialog buttons whose press has no effect at all.
 */
package app.music.pagedialog;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
