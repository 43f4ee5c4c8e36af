/*
 * Dialog click handler that forwards the typed page text to the playback receiver as a
 * "changePage" command, then clears the field.
 */
package app.music.pagedialog;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.vivo.accessibility.music.activity.MusicPlayActivity.PlaybackCommandReceiver;

import callback.PlaybackCommandTarget;

public final class ChangePageDialogListener implements DialogInterface.OnClickListener{

    public final PlaybackCommandTarget listener;

    public final EditText input;

    public ChangePageDialogListener(PlaybackCommandReceiver playbackActivity, EditText changePageEdittext) {
        this.listener = playbackActivity;
        this.input = changePageEdittext;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The button index is ignored; the raw text is sent unparsed, and nothing is sent when the
        // field is empty or no receiver was given.
        if (listener != null && !TextUtils.isEmpty(input.getText())) {
            String page = input.getText().toString();
            ((PlaybackCommandReceiver) listener).onCommand("changePage",page);
        }
        input.setText("");
    }
}
