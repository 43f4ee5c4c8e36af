/*
 * On showing the measure dialog, raises the soft keyboard for its input field and sets the field's
 * hint to the current and total measure counts from the playback state.
 */
package app.music.pagedialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.vivo.accessibility.music.R;
import com.vivo.accessibility.music.entity.MusicPlayState;

import java.util.concurrent.TimeUnit;

import app.model.ShowSoftInputRunnable;
import app.util.TaskScheduler;

public final class MeasureInputShowListener implements DialogInterface.OnShowListener {
    public final Context context;
    public final EditText input;
    public final MusicPlayState playState;
    public final InputMethodManager inputMethodManager;

    public MeasureInputShowListener(EditText input, InputMethodManager imm, MusicPlayState playState, Context context) {
        this.input = input;
        this.inputMethodManager = imm;
        this.playState = playState;
        this.context = context;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // Keyboard request is deferred 100 ms through the shared TaskScheduler, with mode 2 passed
        // to ShowSoftInputRunnable.
        TaskScheduler.getInstance().schedule(new ShowSoftInputRunnable(input, inputMethodManager, 2), 100, TimeUnit.MILLISECONDS);
        int totalMeasure = 0, curMeasure = 0;
        // With no play state both numbers stay 0, so the hint reads as measure 0 of 0; with
        // current 5 of 40 the string gets 5 and 40.
        if (playState != null) {
            curMeasure = playState.getCurrentMeasure();
            totalMeasure = playState.getTotalMeasure();
        }
        input.setHint(context.getString(R.string.music_talkback_measure_info, curMeasure, totalMeasure));
    }
}
