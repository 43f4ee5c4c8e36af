/*
 * Confirm handler for the speed dialog: turns the shared speed index into a speed string, sends it
 * to the playback receiver as "changeSpeed", and shows a toast with the chosen speed.
 */
package app.music.pagedialog;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.vivo.accessibility.music.R;
import com.vivo.accessibility.music.activity.MusicPlayActivity.PlaybackCommandReceiver;

import app.util.ToastUtils;
import app.util.Va11yLog;
import callback.PlaybackCommandTarget;

public final class SpeedConfirmListener implements DialogInterface.OnClickListener {
    public final PlaybackCommandTarget callback;
    public final Context context;

    /**
     * Only a PlaybackCommandReceiver can be passed in, which keeps the later cast of callback
     * valid.
     */
    public SpeedConfirmListener(PlaybackCommandReceiver receiver, Context context) {
        callback = receiver;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (null != callback) {
            // Index 2 and any index outside 0 to 4 fall through to normal speed "1".
            String value = "1";
            if (MusicDialogUtil.speedIndex == 0) {
                value = "0.5";
            } else if (MusicDialogUtil.speedIndex == 1) {
                value = "0.75";
            } else if (MusicDialogUtil.speedIndex == 3) {
                value = "1.25";
            } else if (MusicDialogUtil.speedIndex == 4) {
                value = "1.5";
            }
            ((PlaybackCommandReceiver) callback).dispatchCommand("changeSpeed", value);
            try {
                // Truncation picks the plural quantity: "0.5" and "0.75" give 0, while "1", "1.25"
                // and "1.5" give 1, with the full value shown in the text.
                int len = (int) Double.parseDouble(value);
                ToastUtils.showToast(Toast.LENGTH_SHORT,
                        context.getResources()
                                .getQuantityString(R.plurals.music_set_play_speed_toast,
                                        len, value));
            } catch (NumberFormatException e) {
                Va11yLog.errorWithThrowable("MusicDialogUtil", "error is ", e);
            }
        }
    }
}
