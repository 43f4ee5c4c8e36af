/*
 * Sort dialog button handler for the lead fragment: mode 0 only dismisses the dialog, while any
 * other mode also applies the chosen sort.
 */
package ai.music.listeners;

import android.content.DialogInterface;

import com.vivo.accessibility.music.ui.MusicLeadFragment;

public final class MusicLeadDialogClickListener implements android.content.DialogInterface.OnClickListener {
    public final int mode;
    public final MusicLeadFragment fragment;

    public MusicLeadDialogClickListener(MusicLeadFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
        int mode = this.mode;
        switch (mode) {
            case 0:
                fragment.sortDialog.dismiss();
                break;
            default:
                fragment.sortDialog.dismiss();
                // The selected sort position is posted to pageLive, the value MusicLeadObserver
                // reads when setting isAllSelected, and countLive is reset to 0; postValue
                // delivers both later on the main thread.
                fragment.viewModel.pageLive.postValue(fragment.sortChoice.selectedPosition);
                fragment.viewModel.countLive.postValue(0);
                break;
        }
    }
}
