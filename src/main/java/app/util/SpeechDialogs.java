/*
 * Builds a dialog that lists three speaker voices in a vertical RecyclerView, with selection and
 * playback state held in a SpeechAdapter. The caller supplies the initial selection, a select
 * listener and an optional dismiss listener. Dismissing the dialog detaches the listener, clears
 * the playing state and then calls the caller's listener.
 */
package app.util;

import android.content.Context;
import android.content.DialogInterface;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torviria.widget.dialog.VDialog;
import com.torviria.widget.dialog.Rom14DialogBuilder;
import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.lib.R;
import com.vivo.accessibility.lib.adapter.SpeechAdapter;

import java.util.ArrayList;

public final class SpeechDialogs {
    /**
     * Items come in a fixed order: boy, girl (the offline label when hideHorns is true), then
     * child. That makes selectedPosition range from 0 to 2; hideHorns is also passed to the
     * adapter.
     */
    public static VDialog createSpeakerDialog(Context context, String title, SpeechAdapter.OnSpeakerSelectListener selectListener, int selectedPosition, int guideKey, boolean hideHorns, DialogInterface.OnDismissListener onDismissListener) {
        ArrayList arrayList = new ArrayList(3);
        arrayList.add(context.getString(R.string.common_dialog_speaker_alias_boy));
        if (hideHorns) {
            arrayList.add(context.getString(R.string.common_dialog_speaker_alias_girl_offline));
        } else {
            arrayList.add(context.getString(R.string.common_dialog_speaker_alias_girl));
        }
        arrayList.add(context.getString(R.string.common_dialog_speaker_alias_child));
        RecyclerView recyclerView = new RecyclerView(context);
        // Orientation 1 is vertical, and false means items are not laid out in reverse.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, 1, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setVerticalScrollBarEnabled(false);
        // The adapter gets the application context, while the RecyclerView and builder use the
        // context passed in.
        SpeechAdapter speechAdapter = new SpeechAdapter(arrayList, BaseApplication.appContext, guideKey, hideHorns);
        speechAdapter.selectedPosition = selectedPosition;
        speechAdapter.selectListener = selectListener;
        recyclerView.setAdapter(speechAdapter);
        Rom14DialogBuilder builder = new Rom14DialogBuilder(context, -5);
        builder.setTitle(title);
        builder.setView(recyclerView);
        // Clearing the listener stops later adapter callbacks from reaching the caller. Setting
        // playingPosition to -1 and refreshing resets any playing indicator before the caller's
        // listener runs.
        DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface dialogInterface) {
                speechAdapter.selectListener = null;
                speechAdapter.playingPosition = -1;
                speechAdapter.notifyDataSetChanged();
                if (onDismissListener != null) {
                    onDismissListener.onDismiss(dialogInterface);
                }
            }
        };
        builder.setOnDismissListener(dismissListener);
        // The negative button only dismisses, which runs the dismiss listener above.
        builder.setNegativeButton(context.getString(R.string.common_dialog_btn_negative), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        return builder.create();
    }
}
