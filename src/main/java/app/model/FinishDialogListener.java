/*
 * Closes the collect activity after any button of its dialog.
 */
package app.model;

import android.content.DialogInterface;

import com.vivo.accessibility.music.activity.MusicCollectActivity;

import app.util.AccountUtil;

public final class FinishDialogListener implements DialogInterface.OnClickListener {
    public final MusicCollectActivity activity;

    public FinishDialogListener(MusicCollectActivity musicCollectActivity) {
        this.activity = musicCollectActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        MusicCollectActivity musicCollectActivity = this.activity;
        // The positive button starts the account login.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            AccountUtil.toVivoAccount(musicCollectActivity);
        }
        // finish runs for every button, including after the login has been started, so the
        // activity does not stay open past this dialog.
        musicCollectActivity.finish();
    }
}
