/*
 * Confirm handler for the jump-to-measure dialog: sends the typed text to the playback receiver as
 * a "setMeasureIndex" command, then clears the field.
 */
package app.music.pagedialog;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.vivo.accessibility.music.activity.MusicPlayActivity.PlaybackCommandReceiver;

import callback.PlaybackCommandTarget;

public final class MeasureIndexConfirmListener implements DialogInterface.OnClickListener {
    public final PlaybackCommandTarget callback;
    public final EditText input;

    /**
     * Only a PlaybackCommandReceiver is accepted here, which is what makes the later cast of
     * callback hold.
     */
    public MeasureIndexConfirmListener(PlaybackCommandReceiver receiver, EditText input) {
        this.callback = receiver;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The text is sent as typed, with no range or number check at this point.
        if (null != callback && !TextUtils.isEmpty(input.getText())) {
            String value = input.getText().toString();
            ((PlaybackCommandReceiver) callback).dispatchCommand("setMeasureIndex", value);
        }
        // Runs even when nothing was sent, so the next showing starts with an empty field.
        input.setText("");
    }
}
