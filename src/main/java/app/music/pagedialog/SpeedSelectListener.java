/*
 * Records the tapped choice's position in MusicDialogUtil.speedIndex, which SpeedConfirmListener
 * reads when the speed is confirmed.
 */
package app.music.pagedialog;

import android.content.DialogInterface;

public final class SpeedSelectListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        MusicDialogUtil.speedIndex = which;
    }
}
