/*
 * Confirm button handler for deleting selected common words. It reports the click, deletes through
 * the adapter, clears the selection, dismisses the adapter's dialog and refreshes the hosting
 * activity's edit state.
 */
package hear.ui.helpers;

import android.content.DialogInterface;

import drag.OnItemDragListener;
import com.vivo.accessibility.hear.activity.CommonWordActivity;
import com.vivo.accessibility.hear.ui.CommonWordAdapter;

public final class CommonWordDeleteConfirmListener implements DialogInterface.OnClickListener {
    public final CommonWordAdapter adapter;

    public CommonWordDeleteConfirmListener(CommonWordAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int type) {
        // The count sent is the word list size minus one, read before anything is removed. A list
        // of 6 reports "5".
        CommonWordAdapter.reportClick("5", String.valueOf(adapter.commonWords.size() - 1));
        CommonWordAdapter.deleteSelectedWords(adapter);
        // Clearing comes after deleteSelectedWords, which still sees the selection as it was when
        // the button was pressed.
        adapter.clearSelection();
        adapter.dialog.dismiss();
        OnItemDragListener _listener = adapter.dragListener;
        // The drag listener may be null; when present it must be a CommonWordActivity for this
        // cast.
        if (_listener != null) {
            ((CommonWordActivity) _listener).refreshEditState();
        }
    }
}
