/*
 * A dialog listener on the play screen that opens the account flow through AccountUtil, but only
 * for the positive button. Other buttons do nothing here.
 */
package app.model;

import android.content.DialogInterface;

import com.vivo.accessibility.music.activity.MusicPlayActivity;

import app.util.AccountUtil;

public final class MusicPlayDialogListener implements DialogInterface.OnClickListener {
    public final MusicPlayActivity activity;

    public MusicPlayDialogListener(MusicPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // -1 is the positive button
        if (which == -1) {
            AccountUtil.toVivoAccount(this.activity);
        }
    }
}
